/*
 * Keeps a process-wide MidEntity and MidRecord in three storages keyed 1 (system), 2 (file) and 4
 * (settings). Reads try storages in a given order and return the first usable hit, while writes go
 * to all storages. getMid keeps the entity in memory and reads the storages again only when the
 * cached one is missing or invalid. Records are read only from storages 1 and 4, and updateRecord
 * reads a record, changes it and writes it back to all storages.
 */
package com.tencent.mid.cache;

import android.content.Context;

import com.tencent.mid.api.MidEntity;
import com.tencent.mid.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MidCache {
  private Map<Integer, MidStorage> storages = null;
  private MidEntity cachedMid = null;
  /**
   * Created once with the first Context passed to getInstance; later contexts are ignored.
   */
  private static MidCache instance = null;

  private MidCache(Context context) {
    // HashMap iteration has no fixed order, so writes to all storages happen in an unspecified
    // sequence.
    this.storages = new HashMap(3);
    this.storages.put(Integer.valueOf(1), new SystemMidStorage(context));
    this.storages.put(Integer.valueOf(2), new FileMidStorage(context));
    this.storages.put(Integer.valueOf(4), new SettingsMidStorage(context));
  }

  public static synchronized MidCache getInstance(Context context) {
    if (instance == null) {
      instance = new MidCache(context);
    }
    return instance;
  }

  public MidEntity getMid() {
    if ((this.cachedMid == null) || (!(this.cachedMid.isMidValid()))) {
      // Lookup order is system, then file, then settings.
      ArrayList typeList = new ArrayList(Arrays.asList(new Integer[] { Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(4) }));
      // May store null when no storage holds a valid mid, and the next call then searches again.
      this.cachedMid = getMidByTypes(typeList);
    }
    return this.cachedMid;
  }

  // returns the first valid mid found in the storages, in list order
  public MidEntity getMidByTypes(List<Integer> typeList) {
    if ((typeList == null) || (typeList.size() == 0)) {
      return null;
    }
    Iterator iter = typeList.iterator();
    while (iter.hasNext()) {
      Integer type = (Integer)iter.next();
      MidStorage storage = (MidStorage)this.storages.get(type);
      if (storage != null) {
        MidEntity midInCache = storage.readMid();
        if ((midInCache != null) && (midInCache.isMidValid())) {
          return midInCache;
        }
      }
    }

    return null;
  }

  public void updateRecord(int mcFactorWhenSave, int acFactorWhenSave) {
    // Needs a stored record in storage 1 or 4, because getRecord returns null when neither has
    // one.
    MidRecord midRecord = getRecord();
    // A factor of zero or less keeps the stored value, but the timestamp and counter are always
    // reset.
    if (mcFactorWhenSave > 0) {
      midRecord.setMcFactor(mcFactorWhenSave);
    }
    if (acFactorWhenSave > 0) {
      midRecord.setAcFactor(acFactorWhenSave);
    }
    midRecord.setTimestamp(System.currentTimeMillis());
    midRecord.setCounter(0);
    saveRecord(midRecord);
  }

  public void saveMid(MidEntity midEntity) {
    // A valid cached mid is replaced only when the new entity is marked force-write; otherwise the
    // memory cache and all three storages get the new one.
    if ((midEntity.isForceWrite()) || 
      (this.cachedMid == null) || (!(Util.isMidValid(this.cachedMid.getMid())))) {
      this.cachedMid = midEntity;
      Iterator iter = this.storages.entrySet().iterator();
      while (iter.hasNext())
        ((MidStorage)((Map.Entry)iter.next()).getValue()).writeMid(midEntity);
    }
  }

  public void saveRecord(MidRecord record) {
    Iterator iter = this.storages.entrySet().iterator();
    while (iter.hasNext())
      ((MidStorage)((Map.Entry)iter.next()).getValue()).writeRecord(record);
  }

  public MidRecord getRecord() {
    // Storage 2 is skipped on read, although saveRecord writes records to it too.
    ArrayList typeList = new ArrayList(Arrays.asList(new Integer[] { Integer.valueOf(1), Integer.valueOf(4) }));
    return getRecordByTypes(typeList);
  }

  public MidRecord getRecordByTypes(List<Integer> typeList) {
    if ((typeList == null) || (typeList.size() == 0)) {
      return null;
    }
    Iterator iter = typeList.iterator();
    while (iter.hasNext()) {
      Integer type = (Integer)iter.next();
      MidStorage storage = (MidStorage)this.storages.get(type);
      if (storage != null) {
        MidRecord midRecord = storage.readRecord();
        if (midRecord != null) {
          return midRecord;
        }
      }
    }

    return null;
  }

  public void clearCache() {
    Util.logInfo("clear mid cache");

    // Only the storages are cleared, so a valid cachedMid is still returned by getMid.
    Iterator iter = this.storages.entrySet().iterator();
    while (iter.hasNext())
      ((MidStorage)((Map.Entry)iter.next()).getValue()).clear();
  }
}
