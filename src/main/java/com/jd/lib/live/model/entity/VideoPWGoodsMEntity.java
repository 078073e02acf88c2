/*
 * Holds one goods row whose times and prices arrive as strings, and converts the start countdown
 * to a long on request, falling back to zero.
 */
package com.jd.lib.live.model.entity;

import android.text.TextUtils;

import com.weltetia.common.entity.JumpEntity;

//  商品列表中商品明细对象
public class VideoPWGoodsMEntity implements IEntity {

    public String skuId;
    public String spuId;
    public String wName;           //商品标题
    public String jdPrice;         //  t1价
    public String miaoshaPrice;    //  秒杀价
    public String imageurl;          //  商品图
    public String soldRate;        //  售卖(进度)信息
    public String startRemainTime;//  距开局剩余时间
    public String endRemainTime;//  距结束剩余时间
    public JumpEntity jump;        //  跳转信息
    public int skuType;           //  商品类型
    public String promotionId;     //  推广id
    public boolean miaoSha;        //  是否秒杀
    public String tagType;         //原有突出标签类型
    public String tagText;         //原有突出标签的文案

    /**
     * Only startRemainTime is parsed here; for example "1500" yields 1500, while "15s" fails
     * parsing and yields 0.
     */
    public long getStartRemainTime() {
        long remainTime = 0;
        // TextUtils.isEmpty is true for both null and "", so parsing is skipped and 0 is returned.
        if (!TextUtils.isEmpty(startRemainTime)) {
            try {
                remainTime = Long.parseLong(startRemainTime);
            } catch (Exception e) {
                // 非数字时按0处理
            }
        }

        return remainTime;
    }

}
