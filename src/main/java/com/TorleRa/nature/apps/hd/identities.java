/*
 * A plain mutable record of eleven public fields, five longs and six strings, each with a getter
 * and setter that read or write the field directly. Because the fields are public, callers can
 * skip the accessors, and nothing validates or defaults the values: numbers start at zero and
 * strings at null until set.
 */
package com.TorleRa.nature.apps.hd;

public class identities {
    /**
     * These five longs carry no unit or range checks here, so a setter accepts any value,
     * including negatives.
     */
    public long timestamp;
    public long count;
    public long size;
    public long duration;
    public long progress;
    /**
     * These strings may be null; each getter returns whatever was last assigned, without copying
     * or trimming.
     */
    public String title;
    public String subtitle;
    public String imageUrl;
    public String label;
    public String category;
    public String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
