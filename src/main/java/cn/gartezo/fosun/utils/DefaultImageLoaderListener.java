package cn.gartezo.fosun.utils;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/** 图片加载监听的默认实现，使用时按需覆盖回调 */
public class DefaultImageLoaderListener extends SimpleImageLoadingListener {
}
