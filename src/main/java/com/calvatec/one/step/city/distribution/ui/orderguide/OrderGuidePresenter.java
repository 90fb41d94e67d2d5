/*
 * Concrete guide-screen presenter; it inherits all of its behaviour unchanged.
 */
package com.calvatec.one.step.city.distribution.ui.orderguide;

public class OrderGuidePresenter extends OrderGuideContract.Presenter {



}
