/*
 * Plain data holder for a wallet entry: three String fields (redeem_amt, paid_on, created_at),
 * each public and also reachable through a getter and setter that read or assign it directly.
 */
package com.example.admin.tat.Model;

public class WalletModel {
    public String redeem_amt;
    public String paid_on;
    public String created_at;

    public String getRedeem_amt() {
        return redeem_amt;
    }

    public void setRedeem_amt(String redeem_amt) {
        this.redeem_amt = redeem_amt;
    }

    public String getPaid_on() {
        return paid_on;
    }

    public void setPaid_on(String paid_on) {
        this.paid_on = paid_on;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
