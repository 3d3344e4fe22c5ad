package ralvavio.hsmobile.commons;

/**
 * What the game asks of its platform: ads, the store page, scores and sign-in.
 */
public interface Leaderboard {
	enum ADSType { Banner, Interstitial }

	void F_UnlockAchievement(int ID);

	void F_ShowToast(String Mess);

	void F_ShowLeaderBoard();

	String F_GetDeviceID();

	void F_SubmitScore(int score);

	void F_SignInGooglePlayServices();

	void F_SetAlignADS(Boolean isLeft);

	Boolean isPurchased();

	void F_Purchase();

	void F_ShowADS(ADSType adsType);

	void F_HideADS(ADSType adsType);

	void F_OpenMoreAppStore(String packageApp);

	void getImageFromUrlForGWT(String Url, LoadImageListenner listener);
}
