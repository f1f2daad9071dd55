/*
 * Immutable row of user data, all kept as strings, that the buddy and user adapters read through
 * getters. In the adapter tests, country holds a language code such as "tr" or "sp_lat" that picks
 * the flag, and accept_waiting "new" shows the new badge while "old" hides it.
 */
package com.zenlezo.hello7.Model;

/**
 * One user row of the buddy and user lists.
 */
public class UserModel {

    private String uid, name, word_count, profile_photo, country, accept_waiting;

    public UserModel(String uid, String name, String word_count, String profile_photo, String country, String accept_waiting) {
        this.uid = uid;
        this.name = name;
        this.word_count = word_count;
        this.profile_photo = profile_photo;
        this.country = country;
        this.accept_waiting = accept_waiting;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getWord_count() {
        return word_count;
    }

    public String getProfile_photo() {
        return profile_photo;
    }

    public String getCountry() {
        return country;
    }

    public String getAccept_waiting() {
        return accept_waiting;
    }
}
