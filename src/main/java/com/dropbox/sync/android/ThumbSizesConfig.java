/*
 * Picks thumbnail size settings from the device CPU through a lazily created singleton. It probes
 * the number of CPU entries under /sys and the first core's maximum frequency, reporting each
 * probe as an event. Slow devices get a low-resolution size map and LOW_RES, while others get the
 * normal map and NORMAL. The constructor and getThumbSizeInfoConfig each call
 * useDegradedThumbsExperience, so the first getInstance probes the hardware and submits events
 * twice.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniAccessInternal;
import app.sync.events.MaxCpuFrequencyEvent;
import app.sync.events.NumCpuCoresEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

@JniAccessInternal
public final class ThumbSizesConfig extends ThumbSizesConfigBase {

    /**
     * Only read and written inside the synchronized getInstance.
     */
    private static ThumbSizesConfig sInstance;
    private final ExperienceLevel mExperienceLevel;

    public ThumbSizesConfig(HashMap thumbSizeInfoMap) {
        super(thumbSizeInfoMap);
        this.mExperienceLevel = getExperienceLevelConfig();
    }

    /**
     * Plain map lookup that yields null when the map has no entry for the size.
     */
    public DbxThumbSizeInfo getInfoForSize(DbxThumbSize thumbSize) {
        return (DbxThumbSizeInfo) getThumbSizeInfoMap().get(thumbSize);
    }

    public synchronized static ThumbSizesConfig getInstance() {
        if (sInstance == null) sInstance = new ThumbSizesConfig(getThumbSizeInfoConfig());
        return sInstance;
    }

    /**
     * The first call triggers the hardware probes through getInstance.
     */
    public static ExperienceLevel getExperienceLevel() {
        return getInstance().mExperienceLevel;
    }

    private static ExperienceLevel getExperienceLevelConfig() {
        return useDegradedThumbsExperience() ? ExperienceLevel.LOW_RES : ExperienceLevel.NORMAL;
    }

    private static HashMap getThumbSizeInfoConfig() {
        if (useDegradedThumbsExperience()) {
            CoreLogger.getInstance().traceMessage("CollectionsConfig", "Choosing to use lower-res thumbnails");
            return new LowResThumbSizeMap();
        } else {
            CoreLogger.getInstance().traceMessage("CollectionsConfig", "Choosing to use normal spread of thumbnail resolutions");
            return new NormalThumbSizeMap();
        }
    }

    /**
     * Degraded only when both probes succeed (non-negative) and there is one core, or two cores
     * below 1550000. For example, 2 cores at 1400000 is degraded, 2 at 1700000 is normal, and 4
     * cores are always normal. A failed probe returning -1 always means normal.
     */
    private static boolean useDegradedThumbsExperience() {
        int numCpuCores = getNumCPUCores();
        long maxCpuFreq = getMaxCPUFrequency();
        return numCpuCores >= 0 && maxCpuFreq >= 0
                && (numCpuCores == 1
                || (numCpuCores == 2 && maxCpuFreq < 1550000));
    }

    private static int getNumCPUCores() {
        NumCpuCoresEvent event = new NumCpuCoresEvent();
        try {
            File dir = new File("/sys/devices/system/cpu/");
            // The count is the number of entries accepted by CpuDirectoryFilter.
            File[] files = dir.listFiles(new CpuDirectoryFilter());
            // listFiles returns null on an I/O error or a non-directory. It becomes an exception
            // so the catch records failure and returns -1.
            if (files == null) {
                throw new IOException("Failed to list directory " + dir);
            }
            int num = files.length;
            event.setNum(num)
                    .setSucceeded(true)
                    .submit(null);
            return num;
        }
        catch(Exception e) {
            event.setSucceeded(false)
                    .submit(null);
            return -1;
        }
    }

    private static long getMaxCPUFrequency() {
        MaxCpuFrequencyEvent event = new MaxCpuFrequencyEvent();
        try {
            final File freqFile = new File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(freqFile));
                String line = br.readLine();
                // An empty file returns -1 without submitting any event.
                if (line != null) {
                    event.setFreq(line);
                    // A non-numeric line throws NumberFormatException, caught below. The event
                    // then goes out with the raw text and succeeded false.
                    long freq = Long.parseLong(line);
                    event.setSucceeded(true)
                            .submit(null);
                    return freq;
                }
                else {
                    return -1;
                }
            } finally {
                // An exception from close also reaches the outer catch and yields -1, even after a
                // value was read.
                if (br != null) {
                    br.close();
                }
            }
        }
        catch(Exception e) {
            event.setSucceeded(false)
                    .submit(null);
            return -1;
        }
    }

}
