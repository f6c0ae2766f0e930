/*
 * Serializable record of one gallery image: id, thumbnail path, full path, album name, and a
 * selection flag that starts false.
 */
package cn.com.talreza.model;

import java.io.Serializable;

public class ImageItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * uuid
     */
    public String imageId;

    /**
     * 缩略图的绝对路径
     */
    public String thumbnailPath;

    /**
     * 图片的绝对路径
     */
    public String imagePath;

    /**
     * 相册名
     */
    public String bucketName;

    /**
     * 是否被选择
     */
    public boolean isSelected = false;

}
