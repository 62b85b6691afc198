/*
 * Cuts text into numbered pieces for the synthesizer. Characters are copied one at a time. A piece
 * closes after each sentence-ending mark in the list, or once it reaches MAX_PIECE characters.
 * addPiece then trims it, drops it if blank and uses the current list size as its id, so ids stay
 * consecutive.
 */
package com.zenbefen.android.factory.baiduspeech.utils;

import com.baidu.tts.client.SpeechSynthesizeBag;

import java.util.ArrayList;
import java.util.List;

/**
 * 朗读文字分段: 合成器一次只读一段, 长文按句末标点切开, 每段不超过 MAX_PIECE 字; 段号 (utteranceId)
 * 是段在列表里的位置, 从 "0" 起.
 */
public class SpareStringUtils {
    /** 一段最多的字数 */
    public static final int MAX_PIECE = 200;

    public static List<SpeechSynthesizeBag> getSpeechSynthesizeBagList(String text) {
        List<SpeechSynthesizeBag> bags = new ArrayList<>();
        if (text == null) {
            return bags;
        }
        StringBuilder piece = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            piece.append(c == '\n' || c == '\r' ? ' ' : c);
            // Length is counted before trimming. For example, "你好。世界" gives "你好。" as "0" and "世界"
            // as "1". A line break is turned into a space and never closes a piece on its own.
            if ("。！？；!?;".indexOf(c) >= 0 || piece.length() >= MAX_PIECE) {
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
}
