/*
 * Stand-in for Sobot customer service's com.sobot.chat.api.model.SobotTransferOperatorParam (Sobot
 * SDK, not served by any registry): the details of a request to talk to a person.
 */
package com.sobot.chat.api.model;

public class SobotTransferOperatorParam {
}
