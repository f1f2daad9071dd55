/*
 * Holds one box row as strings, including the word count and the free flag. In the adapter tests,
 * "1" marks a free box and "0" a locked one, and type "flashcard" or "article" picks the icon.
 */
package com.zenlezo.hello7.Model;

/**
 * One box (a flash card game or an article) as BoxAdapter shows it.
 */
public class BoxModel {

    private String name, kelime_count, photo, type, free;

    public BoxModel(String name, String kelime_count, String photo, String type, String free) {
        this.name = name;
        this.kelime_count = kelime_count;
        this.photo = photo;
        this.type = type;
        this.free = free;
    }

    public String getName() {
        return name;
    }

    public String getKelime_count() {
        return kelime_count;
    }

    public String getPhoto() {
        return photo;
    }

    public String getType() {
        return type;
    }

    public String getFree() {
        return free;
    }
}
