/*
 * Holds one category's values as read from the database; the category list reads the name, colour,
 * score and time to build each row.
 */
package com.callero.wordsearch.data;

/**
 * One row of the category table.
 */
public class Category {
    /**
     * time counts seconds, which the list shows as minutes:seconds.
     */
    private int id, score, time;
    private String category, color, image;

    public void setId(int id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
