package com.evleria.ostalo;

import java.util.List;

/** Gson model of dbdown-v2.json, the station data that DbImporter reads; field names are the JSON keys. */
public final class JsonSer {
    public Settings tsettings;
    public List<State> tstates;
    public List<GenreRow> tgenres;
    public List<Connect> tconnect;
    public List<StationRow> tstations;

    /** apva / apvh: latest app version digits (Android / Huawei); atime: minutes between interstitials. */
    public static final class Settings {
        public long apva;
        public long apvh;
        public int atime;
    }

    public static final class State {
        public int id;
        public String name;
    }

    public static final class GenreRow {
        public int id;
        public String name;
        public int ord;
    }

    public static final class Connect {
        public int idstation;
        public int idgenre;
    }

    public static final class StationRow {
        public int stationid;
        public String name;
        public String streampath;
        public int stateid;
        public long topstation;
        public String webpath;
        public int streamtype;
        public String songn;
        public long recommend;
    }
}
