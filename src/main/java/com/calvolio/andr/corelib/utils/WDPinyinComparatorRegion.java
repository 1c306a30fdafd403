/*
 * Orders regions by their index letter, with "#" after every letter, and within one letter by the
 * pinyin of the name compared without case.
 */
package com.calvolio.andr.corelib.utils;

import com.calvolio.andr.corelib.entity.appself.WDRegionBean;

import java.util.Comparator;

/**
 * 地区按首字母排序，"#" 排在最后，同一字母内按名称的拼音
 */
public class WDPinyinComparatorRegion implements Comparator<WDRegionBean> {

    @Override
    public int compare(WDRegionBean o1, WDRegionBean o2) {
        // A region without a letter is treated as "#", so it sorts into the group at the end.
        String c1 = o1.getCharacter() == null ? "#" : o1.getCharacter();
        String c2 = o2.getCharacter() == null ? "#" : o2.getCharacter();
        if (c1.equals(c2)) {
            WDCharacterParser parser = WDCharacterParser.getInstance();
            return parser.getSelling(o1.getName()).compareToIgnoreCase(parser.getSelling(o2.getName()));
        }
        if ("#".equals(c1)) {
            return 1;
        }
        if ("#".equals(c2)) {
            return -1;
        }
        // Two different letters compare by plain string order, so "A" comes before "B".
        return c1.compareTo(c2);
    }
}
