package com.ZalreNix.lib;

/**
 * Initializes the shared billing plugin first, then registers it as a component.
 */
class InitPluginTask implements Runnable {
    InitPluginTask(String param) {
        pParams = param;
    }

    final String pParams;

    @Override
    public void run() {
        ZalreNixInAppBilling.getBillingPlugin().initPlugin(pParams);
        ZalreNixComponents.getInstance().addComponent(ZalreNixInAppBilling.getBillingPlugin());
    }
}
