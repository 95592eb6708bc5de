/*
 * Holds one page of a product list: a cart item count, an isNext marker where 999 means the last
 * page and 998 an interface error, and the page's items as ProductEntity objects, all read through
 * public fields.
 */
package cn.gartezo.fosun.entity;

import java.util.List;

/**
 * @description：商品列表实体类
 */

public class ProductListInfo {

    //购物车里的商品数量
    public int shoppingCartCount;

    //999- 已经到最后一页了 998- 接口有异常
    public int isNext;

    /**
     * Null when the response has no item list, which differs from an empty page.
     */
    public List<ProductEntity> itemList;


    /**
     * A non-static inner class, so creating one with new needs an enclosing ProductListInfo
     * instance.
     */
    public class ProductEntity {
        //商品ID
        public String itemId;

        //商品名称
        public String itemName;

        //商品图片
        public String imageUrl;
        //商品图片2
        public String imageUrl2;
        //商品图片3
        public String imageUrl3;

        //商品价格
        public double salesPrice;

        //商品原价
        public double price;

        //（Y）跳转页面
        public String TargetUrl;
    }


}
