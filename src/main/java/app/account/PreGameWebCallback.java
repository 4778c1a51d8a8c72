package app.account;

import app.util.ResultCallback;

class PreGameWebCallback extends ResultCallback {
   final HomeFragment homeFragment;

   PreGameWebCallback(HomeFragment fragment) {
      this.homeFragment = fragment;
   }

   @Override
   public void onComplete(boolean success) {
      // Closes the placeholder on any ad result before leaving the screen.
      homeFragment.interstitialDialog.dismiss();
      if (homeFragment.isAdded()) {
         homeFragment.startPreGameWebActivity();
      }

   }
}
