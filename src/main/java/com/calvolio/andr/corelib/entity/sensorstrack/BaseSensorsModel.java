package com.calvolio.andr.corelib.entity.sensorstrack;

/**
 * 神策 model 基类: its public fields are sent as the event's properties (as JSON).
 */
public class BaseSensorsModel {
}
