/*
 * Parses one line of an FTP LIST reply into name, kind, size and date, trying the Unix and Windows
 * layouts with regular expressions and choosing between them by the isUnix preference. Dates
 * become epoch milliseconds in the local time zone, and Unix lines without a year get the latest
 * year that does not put them in the future. The listed folder is stored with the entry, so
 * FTPResource can walk subfolders by absolute path and match entries of two listings by equality.
 */
package com.bea.wli.sb.transports.ftp.resource;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One entry of an FTP LIST reply, in the Unix "ls -l" style or the Windows (IIS/DOS) style. A
 * line that fits neither style, such as "total 8", makes the constructor throw
 * IllegalArgumentException. Two entries are equal when their absolute paths are equal.
 */
public class FtpFile {

    // "-rw-r--r--   1 user group   1234 Dec 15 13:24 a.xml" or "... Jan  3  2025 a.xml". The
    // size is the last number before the month, so owner and group may be missing or numeric.
    // Exactly one space separates the time or year from the name, so the name keeps any other
    // spaces.
    private static final Pattern UNIX_LINE = Pattern.compile(
            "^([-dlbcps])\\S*\\s+.*?(\\d+)\\s+([A-Za-z]{3})\\s+(\\d{1,2})\\s+(\\d{1,2}:\\d{2}|\\d{4}) (.+)$");

    // "12-15-24  01:24PM       <DIR>          folder" or "12-15-24  01:24PM   1234 a.xml"; the
    // AM/PM part is optional for servers that list a 24-hour clock.
    private static final Pattern WINDOWS_LINE = Pattern.compile(
            "^(\\d{1,2})-(\\d{1,2})-(\\d{2}|\\d{4})\\s+(\\d{1,2}):(\\d{2})\\s*([AaPp][Mm])?\\s+(<DIR>|\\d+)\\s+(.+)$");

    /**
     * Month names in order, three letters each, so a month's index in this string divided by three
     * is its number minus one: "dec" is at 33, which gives month 12.
     */
    private static final String MONTHS = "janfebmaraprmayjunjulaugsepoctnovdec";

    // A date without a year is put in the previous year only when it is more than a day ahead,
    // so a server clock or time zone slightly ahead of ours does not move new files back a year.
    private static final long FUTURE_TOLERANCE_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * The folder exactly as given; getContainingDirectory adds the separating slash when it is
     * read.
     */
    private final String directory;
    /**
     * Not final, because setName renames the entry.
     */
    private String name;
    private final boolean directoryEntry;
    private final long size;
    private final long date;

    /**
     * @param directory the listed folder as it was given to LIST ("" for the login folder)
     * @param listLine  one line of the LIST reply
     * @param isUnix    true to read the line in the Unix style first, false for the Windows style
     *                  first; the other style is tried when the first one does not fit, because
     *                  some Windows servers are set up to list in the Unix style
     * @throws IllegalArgumentException if the line fits neither style
     */
    public FtpFile(String directory, String listLine, boolean isUnix) {
        // A null folder is treated as the login folder.
        this.directory = (directory == null) ? "" : directory;
        if (listLine == null) {
            throw new IllegalArgumentException("No listing line");
        }
        Matcher unix = UNIX_LINE.matcher(listLine);
        Matcher windows = WINDOWS_LINE.matcher(listLine);
        // Both patterns are tried so the preferred one can win when a line fits both. For
        // "-rw-r--r--   1 user group   1234 Dec 15 13:24 a.xml" the Unix groups are '-', "1234",
        // "Dec", "15", "13:24" and "a.xml".
        boolean unixFits = unix.matches();
        boolean windowsFits = windows.matches();
        // Unix is used when it fits and is either preferred or the only fit; otherwise Windows is
        // used if it fits.
        if (unixFits && (isUnix || !windowsFits)) {
            char type = unix.group(1).charAt(0);
            String fileName = unix.group(6);
            // For a link "b -> /data/b" the name is cut to "b"; arrow > 0 leaves a name that
            // starts with " -> " whole. Links are not directory entries, so they are listed as
            // files.
            if (type == 'l') {
                int arrow = fileName.indexOf(" -> ");
                if (arrow > 0) {
                    fileName = fileName.substring(0, arrow);
                }
            }
            this.name = fileName;
            this.directoryEntry = (type == 'd');
            // Digits beyond the long range make parseLong throw NumberFormatException, which is
            // itself an IllegalArgumentException.
            this.size = Long.parseLong(unix.group(2));
            this.date = unixDate(unix.group(3), Integer.parseInt(unix.group(4)), unix.group(5));
        } else if (windowsFits) {
            String sizeOrDir = windows.group(7);
            this.name = windows.group(8);
            this.directoryEntry = sizeOrDir.equalsIgnoreCase("<DIR>");
            // Directories carry no size in this layout and are given 0.
            this.size = this.directoryEntry ? 0L : Long.parseLong(sizeOrDir);
            this.date = windowsDate(windows);
        } else {
            throw new IllegalArgumentException("Not a file entry of a LIST reply: " + listLine);
        }
    }

    private static long unixDate(String monthText, int day, String timeOrYear) {
        int index = MONTHS.indexOf(monthText.toLowerCase());
        // The index must fall on a month boundary: "anf" occurs at 1 inside "janfeb" and is
        // rejected by index % 3.
        if (index < 0 || index % 3 != 0) {
            // A month name in another language: the entry is kept, its date is unknown.
            return 0L;
        }
        int month = index / 3 + 1;
        int colon = timeOrYear.indexOf(':');
        if (colon < 0) {
            // A year in place of the time means an older entry, dated at the start of that day; an
            // impossible day such as Feb 30 makes LocalDate.of throw DateTimeException.
            return toMillis(LocalDate.of(Integer.parseInt(timeOrYear), month, day).atStartOfDay());
        }
        LocalTime time = LocalTime.of(Integer.parseInt(timeOrYear.substring(0, colon)),
                Integer.parseInt(timeOrYear.substring(colon + 1)));
        long latest = System.currentTimeMillis() + FUTURE_TOLERANCE_MILLIS;
        int thisYear = LocalDate.now().getYear();
        // The latest year in which the date exists and is not in the future (February 29 exists
        // only in leap years, and there is one within any eight years).
        for (int year = thisYear; year > thisYear - 8; year--) {
            // Years in which the month is too short for day, such as non-leap years for Feb 29,
            // are skipped. When the current month is June, "Dec 15 13:24" is first tried in the
            // current year, lies more than a day ahead, and is placed in the previous year.
            if (day <= YearMonth.of(year, month).lengthOfMonth()) {
                long millis = toMillis(LocalDateTime.of(LocalDate.of(year, month, day), time));
                if (millis <= latest) {
                    return millis;
                }
            }
        }
        // Reached when none of the eight years tried has the day, for example day 30 of Feb or day
        // 45 of any month.
        throw new IllegalArgumentException("No such date: " + monthText + " " + day);
    }

    private static long windowsDate(Matcher windows) {
        int year = Integer.parseInt(windows.group(3));
        // Two-digit years below 70 count from 2000 and the rest from 1900: "24" gives 2000 + 24,
        // "75" gives 1900 + 75.
        if (windows.group(3).length() == 2) {
            year += (year < 70) ? 2000 : 1900;
        }
        int hour = Integer.parseInt(windows.group(4));
        String amPm = windows.group(6);
        // 12AM gives 0, 12PM gives 12, 01PM gives 13 and 11AM stays 11; without AM or PM the hour
        // is read as 24-hour.
        if (amPm != null) {
            // 12:xxAM is just after midnight and 12:xxPM just after noon
            hour = hour % 12 + (amPm.equalsIgnoreCase("PM") ? 12 : 0);
        }
        // Group 1 is the month and group 2 the day, as in "12-15-24"; an out-of-range value makes
        // LocalDateTime.of throw DateTimeException.
        return toMillis(LocalDateTime.of(year, Integer.parseInt(windows.group(1)),
                Integer.parseInt(windows.group(2)), hour, Integer.parseInt(windows.group(5))));
    }

    // The listing has no time zone, so its times are read in the local one.
    private static long toMillis(LocalDateTime dateTime) {
        return dateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    public String getName() {
        return name;
    }

    /**
     * Gives the entry a new name in the same folder, after it was renamed on the server; the
     * absolute path follows, and so do equals and hashCode.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * The listed folder followed by "/", or "" for the login folder, so that
     * getContainingDirectory() + getName() is getAbsolutePath().
     */
    public String getContainingDirectory() {
        // "in" gives "in/", "in/" stays as it is, and "" stays empty, so entries of the login
        // folder get paths with no leading slash.
        if (directory.length() == 0 || directory.endsWith("/")) {
            return directory;
        }
        return directory + "/";
    }

    public String getAbsolutePath() {
        return getContainingDirectory() + name;
    }

    public boolean isDirectory() {
        return directoryEntry;
    }

    public long getSize() {
        return size;
    }

    /**
     * The date of the listing line in milliseconds since 1970, to the minute at best (to the day
     * for older Unix entries), or 0 when the month name could not be read.
     */
    public long getDate() {
        return date;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof also makes null unequal. Folders "in" and "in/" give the same absolute path,
        // so entries with equal names in them are equal.
        return (other instanceof FtpFile) && getAbsolutePath().equals(((FtpFile) other).getAbsolutePath());
    }

    @Override
    public int hashCode() {
        // Built from the same path as equals, so equal entries share a hash; the hash changes when
        // setName changes the name.
        return getAbsolutePath().hashCode();
    }
}
