/*
 * Declares three purchase callbacks, for hints, lives and coins, each taking a product id and
 * integer amounts.
 */
package com.evvinor.tebakartisindo.Utils.Helper;

public interface PurchaseInterface {
    void buyHint(int Hint_Requirement,String productId,int Amount_Hint);

    void buyLife(int Hearth_Requirement, String productId, int Amount_Hearth);

    void buyCoins(int Price, int Hint_Requirement, int Hearth_Requirement, String productId);
}
