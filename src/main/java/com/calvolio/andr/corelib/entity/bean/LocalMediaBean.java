package com.calvolio.andr.corelib.entity.bean;

import android.net.Uri;

/**
 * A media file found on the device: its kind, path, thumbnail, duration (ms), size (KB), name
 * and content uri; selected and selectedSort keep the user's choice and its order, sectionItem
 * the trimmed part when the user trimmed it.
 */
public class LocalMediaBean {

    /**
     * Kind of a local media file.
     */
    public enum Type {
        Video(1);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private int type;

    private String path;

    private String thumbPath;

    private int duration;

    private long size;

    private String name;

    private Uri uri;

    private boolean selected;

    private int selectedSort;

    private SectionItem sectionItem;

    public LocalMediaBean(int type, String path, String thumbPath, int duration, long size, String name, Uri uri) {
        this.type = type;
        this.path = path;
        this.thumbPath = thumbPath;
        this.duration = duration;
        this.size = size;
        this.name = name;
        this.uri = uri;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public int getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }

    public String getName() {
        return name;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSelectedSort() {
        return selectedSort;
    }

    public void setSelectedSort(int selectedSort) {
        this.selectedSort = selectedSort;
    }

    public SectionItem getSectionItem() {
        return sectionItem;
    }

    public void setSectionItem(SectionItem sectionItem) {
        this.sectionItem = sectionItem;
    }
}
