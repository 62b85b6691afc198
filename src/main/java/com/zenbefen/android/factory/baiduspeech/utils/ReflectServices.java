package com.zenbefen.android.factory.baiduspeech.utils;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizeBag;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.zenbefen.android.factory.simpleutil.HtmlUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 朗读新闻的入口. 列表和详情 (ModMix12NewsListBDReadUtil、ModMixListStyle12BaseUI、Util) 都按类名反射
 * 调这里的静态方法, 所以方法名和参数不能改.
 * <p>
 * 朗读交给百度语音合成 (SpeechSynthesizer): 文字按句子切成若干段依次读, 段号就是 utteranceId.
 * 读一条新闻时先取它的详情 (api publish/detail_url), 读"标题, 正文"; 开始时发事件
 * ("ReadNewsService", "init_single_item", id), 读完发 ("ReadNewsService", "finsh_state").
 * 没有在读时 mCid 为 "000".
 */
public class ReflectServices {
    private static final String SIGN = "ReadNewsService";
    private static final String NONE = "000";
    /** 一段最多的字数 */
    static final int MAX_PIECE = 200;

    private static Context sContext;
    private static boolean sOnlyReadContent;
    private static String sCid = NONE;
    private static int sPieceCount;

    private static final SpeechSynthesizerListener sListener = new SpeechSynthesizerListener() {
        @Override
        public void onSynthesizeStart(String utteranceId) {
        }

        @Override
        public void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress, int engineType) {
        }

        @Override
        public void onSynthesizeFinish(String utteranceId) {
        }

        @Override
        public void onSpeechStart(String utteranceId) {
        }

        @Override
        public void onSpeechProgressChanged(String utteranceId, int progress) {
        }

        @Override
        public void onSpeechFinish(String utteranceId) {
            // 最后一段读完: 这条读完了
            if (TextUtils.equals(utteranceId, String.valueOf(sPieceCount - 1))) {
                finish();
            }
        }

        @Override
        public void onError(String utteranceId, SpeechError error) {
            finish();
        }
    };

    /**
     * 列表或详情打开时准备朗读. style (attrs/readNewsStyle)、columnId、showFloat、showTimeSource
     * 是朗读浮窗的设置 (这里没有浮窗, 不用); onlyReadContent 为只读正文 (不读标题).
     */
    public static void BindSercice(Context context, int style, String columnId, boolean showFloat, boolean showTimeSource, boolean onlyReadContent) {
        sContext = context.getApplicationContext();
        sOnlyReadContent = onlyReadContent;
        SpeechSynthesizer.getInstance().setSpeechSynthesizerListener(sListener);
    }

    /**
     * 页面关闭: 停止朗读
     */
    public static void UnBindServices(Context context) {
        stop();
    }

    /**
     * 应用退出: 停止朗读并释放合成器
     */
    public static void CloseServices(Context context) {
        destory();
        sContext = null;
    }

    /**
     * 离线语音包是否已有. 合成器不需要语音包, 总是 true
     */
    public static boolean ExitsSpeechFile() {
        return true;
    }

    /**
     * id 是否就是正在读的那条
     */
    public static boolean mCidEqualId(String id) {
        return !TextUtils.isEmpty(id) && TextUtils.equals(sCid, id);
    }

    public static void InitDataByIdView(String id, String columnId) {
        InitDataByIdView(id, columnId, null);
    }

    /**
     * 读 id 这条新闻: 取详情后读"标题, 正文" (columnId、moduleId 是浮窗连播用的, 这里不用)
     */
    public static void InitDataByIdView(final String id, String columnId, String moduleId) {
        if (sContext == null || TextUtils.isEmpty(id)) {
            return;
        }
        String detailUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url");
        if (TextUtils.isEmpty(detailUrl)) {
            return;
        }
        stop();
        sCid = id;
        EventUtil.getInstance().post(SIGN, "init_single_item", id);
        DataRequestUtil.getInstance(sContext).request(detailUrl + "&id=" + id, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // 等详情时又点了别的条目
                if (!TextUtils.equals(sCid, id)) {
                    return;
                }
                String text = getReadText(response, sOnlyReadContent);
                if (TextUtils.isEmpty(text)) {
                    finish();
                } else {
                    speak(text);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (TextUtils.equals(sCid, id)) {
                    finish();
                }
            }
        });
    }

    /**
     * 直接读一段文字 (没有浮窗时)
     */
    public static void readContent(String text) {
        stop();
        sCid = "";
        speak(text);
    }

    public static void pause() {
        SpeechSynthesizer.getInstance().pause();
    }

    public static void resume() {
        SpeechSynthesizer.getInstance().resume();
    }

    public static void stop() {
        SpeechSynthesizer.getInstance().stop();
        sCid = NONE;
    }

    public static void destory() {
        SpeechSynthesizer.getInstance().release();
        sCid = NONE;
    }

    /**
     * 详情里要读的文字: "标题, 正文"; 正文优先用 content_read (纯文本), 否则把 content 的 html 转成文字
     */
    static String getReadText(String detailJson, boolean onlyContent) {
        JSONObject detail = JsonUtil.unwrapObject(detailJson, "data", "detail");
        if (detail == null) {
            return "";
        }
        String content = JsonUtil.parseJsonBykey(detail, "content_read");
        if (TextUtils.isEmpty(content)) {
            content = HtmlUtil.htmlDecode(JsonUtil.parseJsonBykey(detail, "content"));
        }
        String title = JsonUtil.parseJsonBykey(detail, "title");
        if (onlyContent || TextUtils.isEmpty(title)) {
            return content.trim();
        }
        return TextUtils.isEmpty(content) ? title : title + "," + content;
    }

    /**
     * 按句末标点切段, 每段不超过 MAX_PIECE 字; 段号从 0 起
     */
    static List<SpeechSynthesizeBag> split(String text) {
        List<SpeechSynthesizeBag> bags = new ArrayList<>();
        StringBuilder piece = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\n' || c == '\r') {
                c = ' ';
            }
            piece.append(c);
            boolean end = "。！？；!?;".indexOf(c) >= 0;
            if (end || piece.length() >= MAX_PIECE) {
                addPiece(bags, piece);
            }
        }
        addPiece(bags, piece);
        return bags;
    }

    private static void addPiece(List<SpeechSynthesizeBag> bags, StringBuilder piece) {
        String s = piece.toString().trim();
        piece.setLength(0);
        if (!s.isEmpty()) {
            bags.add(new SpeechSynthesizeBag(s, String.valueOf(bags.size())));
        }
    }

    private static void speak(String text) {
        List<SpeechSynthesizeBag> bags = split(text);
        sPieceCount = bags.size();
        if (bags.isEmpty() || SpeechSynthesizer.getInstance().batchSpeak(bags) != 0) {
            finish();
        }
    }

    private static void finish() {
        sCid = NONE;
        EventUtil.getInstance().post(SIGN, "finsh_state", null);
    }
}
