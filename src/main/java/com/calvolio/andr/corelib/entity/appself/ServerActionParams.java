package com.calvolio.andr.corelib.entity.appself;

import java.io.Serializable;

/**
 * Parameters of a service action link from the service level page (JSON after "params=").
 */
public class ServerActionParams implements Serializable {
}
