package com.calvolio.andr.corelib.entity.appself;

import java.io.Serializable;

/**
 * A renewal of a running service: the seconds it adds.
 */
public class RenewalInfo implements Serializable {

    public int renewalSec;
}
