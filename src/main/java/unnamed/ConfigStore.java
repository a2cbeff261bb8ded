/*
 * Stores string settings in a MIDP record store, one record per setting in the form #key#value.
 * Each call opens the store, creating it if absent, scans every record and closes it again, so no
 * setup or call order is needed. Storage errors come back as the exception message in place of a
 * value.
 */
package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class ConfigStore {

	private ConfigStore() {}

	private static RecordStore store;
	
	public static String readValue(String cfgKey) {
		String cfgValue = "0";
		try {
			store = RecordStore.openRecordStore("BloglinesConfiguration", true);
			for (int i = 1; i <= store.getNumRecords(); i++) {
				String searchKey = "#"+cfgKey+"#";
				String record = new String(store.getRecord(i));
				if (record.indexOf(searchKey) >= 0) {
					// Takes everything after #key#; if several records match, the last one scanned
					// wins, and with no match the result stays "0".
					cfgValue = record.substring(record.indexOf(searchKey)+searchKey.length());
				}
			}
			store.closeRecordStore();
			return cfgValue;
		} catch (RecordStoreException e) {
			return e.getMessage();
		}
	}

	public static String writeValue(String cfgKey, String value) {
		String replacementRecord = "";
		try {
			store = RecordStore.openRecordStore("BloglinesConfiguration", true);
			for (int i = 1; i <= store.getNumRecords(); i++) {
				String searchKey = "#"+cfgKey+"#";
				String record = new String(store.getRecord(i));
				if (record.indexOf(searchKey) >= 0) {
					replacementRecord = "#"+cfgKey+"#"+value;
					store.setRecord(i, replacementRecord.getBytes(), 0, replacementRecord.getBytes().length);
				}
			}
			store.closeRecordStore();
			// Still empty only when no record held the key, so the pair is appended as a new
			// record.
			if (replacementRecord == "") {
				addRecord(cfgKey, value); // new preference inserted
			}
			return "";
		} catch (RecordStoreException e) {
			return e.getMessage();
		}
	}

	private static String addRecord(String key, String value) {
		try {
			store = RecordStore.openRecordStore("BloglinesConfiguration", true);
			String newRecord = "#"+key+"#"+value;
			store.addRecord(newRecord.getBytes(), 0, newRecord.getBytes().length);
			store.closeRecordStore();
			return "";
		} catch (RecordStoreException e) {
			return e.getMessage();
		}

	}

}
