package com.calvolio.andr.corelib.entity.share;

import java.io.Serializable;

/**
 * What a share to an outside app carries: title, text, a local image file and/or an image url,
 * the link, and whether only the image is shared.
 */
public class WDShareBean implements Serializable {

    private String title;

    private String content;

    private String imagePath;

    private String imageUrl;

    private String shareUrl;

    private boolean mShareOnlyImage;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public boolean ismShareOnlyImage() {
        return mShareOnlyImage;
    }

    public void setmShareOnlyImage(boolean mShareOnlyImage) {
        this.mShareOnlyImage = mShareOnlyImage;
    }
}
