package com.zenbefen.android.factory.compdlna;

public final class R {
	private R() {
	}

	public static final class id {
		private id() {
		}

		public static final int listView = 2131822019;
	}

	public static final class layout {
		private layout() {
		}

		public static final int compdlna_list = 2130968902;
	}

	public static final class string {
		private string() {
		}

		public static final int action_settings = 2131363738;
		public static final int app_name = 2131361846;
		public static final int hello_world = 2131364035;
	}

	public static final class dimen {
		private dimen() {
		}

		public static final int activity_horizontal_margin = 2131558428;
		public static final int activity_vertical_margin = 2131558506;
	}
}
