/*
 * Defines the photo-upload contract. The presenter sends a map of multipart parts, and the view
 * gets onSuccess or onFail.
 */
package com.calvatec.one.step.city.distribution.ui.goods;

import com.calvatec.one.step.city.distribution.base.BasePresenter;
import com.calvatec.one.step.city.distribution.base.BaseView;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;

import java.util.Map;

import okhttp3.RequestBody;

public interface GoodsContract {


    abstract class Presenter extends BasePresenter<View> {
        @Override
        public void onStart() {

        }

        /**
         * Keys are multipart part names; GoodsDialog puts a filename attribute inside one key.
         */
        protected abstract void sendImage(Map<String, RequestBody> map);
    }

    interface View extends BaseView {

        void onSuccess(BaseResult result);
        void onFail(String message);

    }
}
