/*
 * Converts Chinese characters to pinyin with pinyin4j, one character at a time. Any character that
 * has no reading is copied unchanged.
 */
package com.drararen.inspection.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音
 */
public class PinyinUtils {

    /**
     * 每个汉字转为小写不带声调的拼音，其他字符不变，例如 "北京" 得到 "beijing"
     */
    public static String getPingYin(String inputString) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, e.g. 绿 becomes lv.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder output = new StringBuilder();
        // Each character is converted on its own, so a character with several readings is not
        // resolved from its context.
        for (char c : inputString.toCharArray()) {
            String[] pinyins = null;
            try {
                // Gives null for characters with no pinyin, such as Latin letters or digits.
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // After logging, pinyins is still null, so the character is copied unchanged.
                L.e("PinyinUtils", e.toString());
            }
            if (pinyins != null && pinyins.length > 0) {
                // For a character with several readings, only the first one listed is used.
                output.append(pinyins[0]);
            } else {
                output.append(c);
            }
        }
        return output.toString();
    }
}
