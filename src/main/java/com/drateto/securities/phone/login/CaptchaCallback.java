/*
 * Reacts to the outcome of an identification step started from the login helper. Success fills the
 * password from stored account data and logs in. Failure counts attempts in the helper's shared
 * loginState and retries until the count reaches 3.
 */
package com.drateto.securities.phone.login;

class CaptchaCallback implements com.drateto.securities.object.CaptchaListener
{
    final LoginDialogHelper instance;
    
    CaptchaCallback(final LoginDialogHelper instance) {
        this.instance = instance;
    }
    
    @Override
    public void onRecognized() {
        // The stored code is looked up by the encrypted account id and the product id, then
        // decrypted into the password field before performLogin(true) runs.
        this.instance.passwordEdit.setText((CharSequence)com.drateto.securities.utility.AesCrypto.decrypt(this.instance.sqliteHelper.getAccountCode(com.drateto.securities.utility.AesCrypto.encrypt(this.instance.accountId), this.instance.accInfo.getTPProdID())));
        this.instance.performLogin(true);
        this.instance.pendingDialog.dismiss();
        this.instance.loginDialog.dismiss();
    }
    
    @Override
    public void onRecognitionFailed() {
        ++this.instance.loginState;
        this.instance.titleView.setText((CharSequence)"\u8fa8\u8b58\u5931\u6557\uff0c\u8acb\u91cd\u65b0\u8fa8\u8b58");
        // Once the shared counter reaches 3, the pending dialog closes and identification is
        // cancelled; below that, identification is restarted if a rule exists.
        if (this.instance.loginState >= 3) {
            this.instance.pendingDialog.dismiss();
            this.instance.loginRule.cancelIdentify();
        }
        else if (this.instance.loginRule != null) {
            this.instance.loginRule.startIdentify();
        }
    }
    
    @Override
    public void onCancel() {
    }
    
    @Override
    public void onError() {
    }
}
