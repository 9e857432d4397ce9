/*
 * Orders RecordItems so that names under "/nvs/" come before all other names. Within each of those
 * two sets, items are ordered by start time, newest first.
 */
package com.syrovan.playback;

import com.syrovan.utility.DateFormatUtil;

import java.util.Comparator;

final class RecordComparator implements Comparator {
	 RecordComparator(PlaybackFileList fileList) {
	  this.fileList = fileList;
	 }

	 @Override
	 public final int compare(Object obj, Object obj1) {
	  RecordItem obj2 = (RecordItem) obj;
	  int result = 1;

	  if (obj2.info.fileName.startsWith("/nvs/") && !((RecordItem) obj1).info.fileName.startsWith("/nvs/")) {
	   result = -1;
	   return result ;
	  }
	  if (!obj2.info.fileName.startsWith("/nvs/") && ((RecordItem) obj1).info.fileName.startsWith("/nvs/")) {
	   return result;
	  }

	  // Equal times return 0, so the order stays consistent both ways.
	  result = Long.compare(DateFormatUtil.parseTime(((RecordItem) obj1).info.startTime, "yyyy-MM-dd HH:mm:ss"), DateFormatUtil.parseTime(obj2.info.startTime, "yyyy-MM-dd HH:mm:ss"));
	  // The arguments are swapped to put the newest first. For example, item A at 10:00 against
	  // item B at 09:00 gives Long.compare(B, A) = -1, so A sorts first.
	  return result;
	 }

	 final PlaybackFileList fileList;
}
