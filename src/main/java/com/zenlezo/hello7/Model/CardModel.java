package com.zenlezo.hello7.Model;

/**
 * One flash card: an English word and its meaning.
 */
public class CardModel {

    /**
     * Public fields with no getters, so any holder can change them.
     */
    public String word;
    public String meaning;

    public CardModel(String word, String meaning) {
        this.word = word;
        this.meaning = meaning;
    }
}
