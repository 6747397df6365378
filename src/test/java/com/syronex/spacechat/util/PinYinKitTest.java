/*
 * Checks PinYinKit on region beans from the City model. initLetter sets each bean's letter flag so
 * that only the first entry of each sort letter shows a header. getPingYin turns Chinese
 * characters into tone-free lower-case pinyin and leaves other characters as they are.
 */
package com.syronex.spacechat.util;

import static org.junit.Assert.assertEquals;

import com.syronex.spacechat.model.City;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The contact list's letter headers: initLetter marks the first entry of each sort letter, and
 * getPingYin gives the pinyin the sort letters come from.
 */
public class PinYinKitTest {

    private static List<City.DataBean.RegionsBean> regions(String... sortLetters) {
        List<City.DataBean.RegionsBean> regions = new ArrayList<>();
        for (String letter : sortLetters) {
            City.DataBean.RegionsBean region = new City.DataBean.RegionsBean();
            region.setSortLetters(letter);
            // every flag starts set, as after an earlier pass over a longer list
            region.setLetter(true);
            regions.add(region);
        }
        return regions;
    }

    /**
     * One character per entry: H where the header flag is set and - where it is clear.
     */
    private static String headers(List<City.DataBean.RegionsBean> regions) {
        StringBuilder flags = new StringBuilder();
        for (City.DataBean.RegionsBean region : regions) {
            flags.append(region.getLetter() ? 'H' : '-');
        }
        return flags.toString();
    }

    @Test
    public void onlyTheFirstEntryOfEachLetterShowsTheHeader() {
        // Trace: the first A keeps H and the next two A are cleared. B and L start new letters,
        // and the second L is cleared. # is a letter of its own, giving H--HH-H.
        List<City.DataBean.RegionsBean> list = regions("A", "A", "A", "B", "L", "L", "#");
        PinYinKit.initLetter(list);
        assertEquals("H--HH-H", headers(list));
    }

    @Test
    public void lettersCompareUpperCasedAndALaterRepeatIsNoHeader() {
        // b and B upper-case to the same letter, so B gets no header. The last b follows C yet
        // still gets none, so a letter seen once never heads again, not only when it repeats the
        // entry just before.
        List<City.DataBean.RegionsBean> list = regions("b", "B", "C", "b");
        PinYinKit.initLetter(list);
        assertEquals("H-H-", headers(list));
    }

    @Test
    public void pinyinIsLowerCaseWithoutTonesAndKeepsOtherCharacters() throws Exception {
        // 旅 gives lv, with v written for ü, and the letters and digit of Tom1 keep their case.
        assertEquals("zhangsan", PinYinKit.getPingYin("张三"));
        assertEquals("lvyou", PinYinKit.getPingYin("旅游"));
        assertEquals("Tom1li", PinYinKit.getPingYin("Tom1李"));
    }
}
