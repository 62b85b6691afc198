/*
 * Records a view's left, top, width and height in pixels, so the box can be handed to another
 * screen inside a Parcel.
 */
package com.zenbefen.android.factory.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * 一个视图在屏幕上的位置和大小, 传给下一页做转场 (如图集从列表封面处展开).
 */
public class Position implements Parcelable {
    public int left;
    public int top;
    public int width;
    public int height;

    public Position(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    /**
     * 视图当前在屏幕上的位置
     */
    public static Position from(View view) {
        // getLocationOnScreen writes x and then y into this two-slot array. The result is an
        // absolute screen position, not one relative to the parent.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Width and height come from the current layout, so a view that has not been laid out yet
        // gives 0 for both.
        return new Position(location[0], location[1], view.getWidth(), view.getHeight());
    }

    protected Position(Parcel in) {
        // Fields must be read in the same order that writeToParcel writes them. Changing one order
        // without the other swaps the values, for example turning left into top.
        left = in.readInt();
        top = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(left);
        dest.writeInt(top);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        // Only ints are written and there are no file descriptors, so the flags value is 0.
        return 0;
    }

    public static final Creator<Position> CREATOR = new Creator<Position>() {
        @Override
        public Position createFromParcel(Parcel in) {
            return new Position(in);
        }

        @Override
        public Position[] newArray(int size) {
            return new Position[size];
        }
    };
}
