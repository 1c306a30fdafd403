/*
 * Lazily created singleton wrapping an ICU Transliterator that chains Han-to-Latin with
 * Latin-to-ASCII. Chinese characters become toneless pinyin and other text passes through. If the
 * transliterator could not be created, getSelling returns its input unchanged.
 */
package com.calvolio.andr.corelib.utils;

import android.icu.text.Transliterator;
import android.text.TextUtils;

/**
 * 汉字转拼音（不带声调），非汉字原样保留
 */
public class WDCharacterParser {

    private static WDCharacterParser instance;

    private Transliterator transliterator;

    private WDCharacterParser() {
        try {
            // Latin-ASCII strips the tone marks that Han-Latin produces. If creation fails, the
            // error is logged and transliterator stays null.
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        } catch (Exception e) {
            WDL.e("WDCharacterParser", "Transliterator: ", e);
        }
    }

    public static synchronized WDCharacterParser getInstance() {
        if (instance == null) {
            instance = new WDCharacterParser();
        }
        return instance;
    }

    /**
     * 整句转拼音，音节之间不留空格
     */
    public String getSelling(String chs) {
        if (TextUtils.isEmpty(chs) || transliterator == null) {
            // Null becomes an empty string; empty text is returned as it is.
            return chs == null ? "" : chs;
        }
        // Han-Latin separates syllables with spaces, for example 中国 gives "zhong guo". Removing
        // every space gives "zhongguo", but it also removes spaces that were already in the input.
        return transliterator.transliterate(chs).replace(" ", "");
    }
}
