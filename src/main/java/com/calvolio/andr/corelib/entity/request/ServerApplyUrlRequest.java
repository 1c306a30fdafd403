package com.calvolio.andr.corelib.entity.request;

/**
 * One uploaded answer of a service level application: type ("2" video, "3" voice), file suffix,
 * length in seconds, uploaded url and the question it answers.
 */
public class ServerApplyUrlRequest {

    public String type;

    public String suffix;

    public String duration;

    public String url;

    public String questionId;
}
