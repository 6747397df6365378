/*
 * Two independent helpers: one turns Chinese text into plain toneless pinyin, and the other flags
 * which region entries start a new letter group. initLetter never computes sort letters; it only
 * reads the ones already set on each entry, in the list's current order.
 */
package com.syronex.spacechat.util;

import com.syronex.spacechat.model.City;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.List;

public class PinYinKit {

    /**
     * Lower-case toneless pinyin of every Chinese character, joined without spaces (张三 gives
     * "zhangsan"); other characters are kept as they are. A character with several readings takes
     * the first.
     */
    public static String getPingYin(String text) throws BadHanyuPinyinOutputFormatCombination {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so 绿 gives "lv" and the output stays ASCII for Chinese characters.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder pinyin = new StringBuilder();
        for (char c : text.toCharArray()) {
            // The result is null for characters that are not Chinese, such as Latin letters and
            // digits, and those characters pass through unchanged.
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            if (readings != null && readings.length > 0) {
                pinyin.append(readings[0]);
            } else {
                pinyin.append(c);
            }
        }
        return pinyin.toString();
    }

    /**
     * Marks the first entry of each sort letter (compared upper-cased) as the one that shows the
     * letter header, and clears the mark on every other entry. Entries of one letter need not be
     * adjacent; only the first occurrence is marked.
     */
    public static void initLetter(List<City.DataBean.RegionsBean> regions) {
        for (int i = 0; i < regions.size(); i++) {
            // Every entry needs a non-empty sort-letter string; a null one throws
            // NullPointerException and an empty one throws StringIndexOutOfBoundsException.
            char letter = regions.get(i).getSortLetters().toUpperCase().charAt(0);
            int first = i;
            // Each entry scans all earlier entries, so the pass is quadratic in list size; for
            // letters "b", "a", "B" the flags come out true, true, false.
            for (int j = 0; j < i; j++) {
                if (regions.get(j).getSortLetters().toUpperCase().charAt(0) == letter) {
                    first = j;
                    break;
                }
            }
            regions.get(i).setLetter(first == i);
        }
    }
}
