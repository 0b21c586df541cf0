package com.example.admin.tat.Model;

/**
 * One picture of a banner or chapter strip: a drawable resource id and an optional caption.
 */
public class ImageModel {

    long id;
    int imagePath;
    String imageName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getImagePath() {
        return imagePath;
    }

    public void setImagePath(int imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }
}
