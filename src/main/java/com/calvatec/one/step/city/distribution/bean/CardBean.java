package com.calvatec.one.step.city.distribution.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * One entry of an options picker (e.g. an age); the picker shows cardNo.
 */
public class CardBean implements IPickerViewData {

    private int id;
    private String cardNo;

    public CardBean(int id, String cardNo) {
        this.id = id;
        this.cardNo = cardNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    @Override
    public String getPickerViewText() {
        return cardNo;
    }
}
