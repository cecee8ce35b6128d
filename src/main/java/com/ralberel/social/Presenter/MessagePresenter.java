/*
 * Presenter for ShoppingFragment that adds nothing beyond supplying a MessageModel through
 * creatModle.
 */
package com.ralberel.social.Presenter;

import com.ralberel.social.Fragments.ShoppingFragment;
import com.ralberel.social.Model.MessageModel;

import brasaro.example.com.simplify.Base.BaseModle;
import brasaro.example.com.simplify.Base.BasePresenter;

public class MessagePresenter extends BasePresenter<ShoppingFragment,MessageModel> {
    @Override
    protected BaseModle creatModle() {
        return new MessageModel();
    }
}
