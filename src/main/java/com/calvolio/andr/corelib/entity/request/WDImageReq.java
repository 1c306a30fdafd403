package com.calvolio.andr.corelib.entity.request;

import java.io.Serializable;

/**
 * An image reference (url or uploaded key) of a question or answer.
 */
public class WDImageReq implements Serializable {

    public String image;
}
