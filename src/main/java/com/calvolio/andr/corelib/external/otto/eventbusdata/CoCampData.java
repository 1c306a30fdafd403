/*
 * Plain mutable payload holding a refresh flag and an int type, both public.
 */
package com.calvolio.andr.corelib.external.otto.eventbusdata;

/**
 * 共学营数据刷新
 */
public class CoCampData {
    public boolean refresh;
    public int type;
}
