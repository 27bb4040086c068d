/*
 * Contract for the wallet screen, whose presenter and view add nothing to their base interfaces.
 */
package com.evroro.kc.contract.mine;

import com.evroro.kc.presenter.BasePresenter;
import com.evroro.kc.view.BaseView;

/**
 * 我的钱包界面
 *
 */

public interface MyWalletContract {
    interface Presenter extends BasePresenter{

    }

    interface View extends BaseView{

    }
}
