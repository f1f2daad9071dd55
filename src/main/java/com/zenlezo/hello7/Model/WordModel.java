/*
 * Immutable pair of a sample sentence and its meaning, built from each sentences entry in
 * SampleSentence and read by WordAdapter.
 */
package com.zenlezo.hello7.Model;

/**
 * One sample sentence (metin) and its meaning.
 */
public class WordModel {

    private String metin, meaning;

    public WordModel(String metin, String meaning) {
        this.metin = metin;
        this.meaning = meaning;
    }

    public String getMetin() {
        return metin;
    }

    public String getMeaning() {
        return meaning;
    }
}
