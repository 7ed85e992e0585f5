/*
 * Immutable pair of a display name and an image resource id, with toString printing both fields.
 */
package com.brinelin.lanmaomao.bean;

/**
 * 推荐筛选的条目: 名称和图片资源 id (没有图片时为 0)
 */
public class RecommendBean {

	private String imageName;
	private int imageId;

	public RecommendBean(String imageName, int imageId) {
		this.imageName = imageName;
		this.imageId = imageId;
	}

	public String getImageName() {
		return imageName;
	}

	public int getImageId() {
		return imageId;
	}

	@Override
	public String toString() {
		return "RecommendBean [imageName=" + imageName + ", imageId=" + imageId + "]";
	}
}
