/*
 * Tests the version check in ApkUpdateService against versions the Backend server publishes. A
 * version equal to the installed one reports no update and shows no dialog, and a dotted version
 * only shows a toast. A newer version is offered, downloaded to external storage and handed to the
 * package installer once installs from unknown sources are allowed. A forced version hides cancel,
 * ignores back, and installs nothing when the file carries no archive signature. Each test
 * publishes its version before starting the check, and tearDown publishes "1" with flag "0" again,
 * the state sameVersionShowsNothing expects.
 */
package com.callaro.tea.system;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.callaro.tea.Backend;
import com.callaro.tea.MainActivity;
import com.callaro.tea.R;
import com.callaro.tea.service.ApkUpdateService;
import com.callaro.tea.utils.PreferencesManager;
import com.callaro.tea.widget.InfoDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * Robolectric application whose shadow package manager is given the signatures and the
     * installer below.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Download target; it must exist after a successful download and be absent in the forced case.
     */
    private final File apk = new File(Environment.getExternalStorageDirectory(), "dinghuoba/dinghuoba.apk");

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // Consent is stored so MainActivity starts without privacy dialogs.
        PreferencesManager.getInstance().setIs_Permission("1");
    }

    @After
    public void tearDown() {
        Backend.server.publishVersion("1", "0");
    }

    private static InfoDialog offer() {
        // Waits for the update offer dialog and returns it.
        assertTrue(Backend.await(() -> ShadowDialog.getLatestDialog() instanceof InfoDialog));
        return (InfoDialog) ShadowDialog.getLatestDialog();
    }

    /** Confirms the offer and waits for the download dialog to close; returns its progress bar. */
    private static ProgressBar download(InfoDialog offer) {
        offer.findViewById(R.id.mTvConfirm).performClick();
        // Confirming opens the download dialog as the latest dialog; its bar is taken before the
        // wait, as that dialog closes when the download stops.
        Dialog d = ShadowDialog.getLatestDialog();
        ProgressBar bar = d.findViewById(R.id.progress);
        assertTrue(Backend.await(() -> !d.isShowing()));
        return bar;
    }

    @Test
    public void sameVersionShowsNothing() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-slot array lets the lambda record the listener's answer; null means no answer yet.
        Boolean[] updated = {null};
        ApkUpdateService s = new ApkUpdateService(a);
        s.setOnVerCheckCompleteListener(u -> updated[0] = u);
        s.checkUpdateInfo();
        assertTrue(Backend.await(() -> updated[0] != null));
        // False means no newer version was found.
        assertFalse(updated[0]);
        assertFalse(ShadowDialog.getLatestDialog() instanceof InfoDialog);
    }

    @Test
    public void aDottedVersionGivesAMessageAndNoOffer() {
        // A dotted version gives a toast and no offer.
        Backend.server.publishVersion("1.2.3", "0");
        new ApkUpdateService(Robolectric.buildActivity(Activity.class).setup().get()).checkUpdateInfo();
        assertTrue(Backend.await(() -> ShadowToast.getLatestToast() != null));
        assertFalse(ShadowDialog.getLatestDialog() instanceof InfoDialog);
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() {
        Backend.server.publishVersion("2", "0");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // The installed package and the archive at the apk path get the same signature; the forced
        // test sets no archive info at all.
        Signature[] cert = {new Signature("0a1b2c3d")};
        pm.getInternalMutablePackageInfo("com.callaro.tea").signatures = cert;
        PackageInfo archive = new PackageInfo();
        archive.packageName = "com.callaro.tea";
        archive.signatures = cert;
        pm.setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        // Content URI the app must hand to the installer, built with the app's file provider
        // authority.
        Uri uri = FileProvider.getUriForFile(app, "com.callaro.tea.fileprovider", apk);
        ResolveInfo installer = new ResolveInfo();
        installer.activityInfo = new ActivityInfo();
        installer.activityInfo.packageName = "com.android.packageinstaller";
        installer.activityInfo.name = "InstallStart";
        // Registers an installer activity for viewing this URI as a package archive, so the view
        // intent resolves.
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive"), installer);

        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        InfoDialog offer = offer();
        // The title shows "v" plus the published version, and the content shows the release notes
        // from the server.
        assertEquals("新版本：v2", ((TextView) offer.findViewById(R.id.mTvTitle)).getText().toString());
        assertEquals("1.新增会员中心\n2.修复已知问题", ((TextView) offer.findViewById(R.id.mTvContent)).getText().toString());
        // Cancel is visible because the update is not forced (flag "0").
        assertEquals(View.VISIBLE, offer.findViewById(R.id.mTvCancel).getVisibility());
        // The download completes with the bar at 100 and the file in place.
        assertEquals(100, download(offer).getProgress());
        assertTrue(apk.exists());

        // Without permission to install unknown apps, the app starts the settings screen for a
        // result instead of installing.
        Intent settings = shadowOf(m).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        // Once the permission is granted and OK comes back, the offer shows again, and downloading
        // now ends in the install intent.
        pm.setCanRequestPackageInstalls(true);
        shadowOf(m).receiveResult(settings, Activity.RESULT_OK, null);
        download(offer());
        Intent install = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(uri, install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets read access to the content URI through the grant flag.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void forcedUpdateCannotBeRefusedAndAnUnsignedFileIsNotInstalled() {
        // Flag "1" marks the update as forced: no cancel button, and back leaves the offer
        // showing.
        Backend.server.publishVersion("3", "1");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        InfoDialog offer = offer();
        assertEquals(View.GONE, offer.findViewById(R.id.mTvCancel).getVisibility());
        offer.onBackPressed();
        assertTrue(offer.isShowing());
        offer.findViewById(R.id.mTvConfirm).performClick();
        // Cancels the running download, then idles before downloading again.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonCancel).performClick();
        Backend.idle(500);
        download(offer);
        // After the second download no file is left and no screen was started.
        assertFalse(apk.exists());
        assertNull(shadowOf(m).getNextStartedActivity());
    }
}
