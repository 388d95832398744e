/*
 * Package-private constants that label connection types and mobile carriers. The E_APN_ codes go
 * from unreachable at 0, through Wi-Fi and 2G to 4G, to unknown at 5. The NAME_ strings are
 * lowercase access point and carrier names. The E_CARRIER_ codes number the carriers.
 */
package com.bravilor.game.apn;

interface NetworkConstant
{
        /**
         * Access Point Name and Carrier name.
         */

        static final int E_APN_UNREACHABLE = 0;
        static final int E_APN_WIFI = 1;
        static final int E_APN_2G = 2;
        static final int E_APN_3G = 3;
        static final int        E_APN_4G = 4;
        static final int E_APN_UNKNOWN = 5;
        
        /**
         * All names are lowercase, so any text compared against them must be lowercased first to
         * match.
         */
        static final String NAME_UNKNOWN        = "unknown";
        static final String NAME_WIFI           = "wifi";
        static final String NAME_CMWAP          = "cmwap";
        static final String NAME_CMNET          = "cmnet";
        static final String NAME_UNIWAP         = "uniwap";
        static final String NAME_UNINET         = "uninet";
        static final String NAME_CTWAP          = "ctwap";
        static final String NAME_CTNET          = "ctnet";
        static final String NAME_3GWAP          = "3gwap";
        static final String NAME_3GNET          = "3gnet";
        static final String NAME_CMCC           = "cmcc";
        static final String NAME_UNICOM         = "unicom";
        static final String NAME_CMCT           = "cmct";
        
        
        /**
         * Unknown is 0, so a carrier field that is never assigned reads as unknown.
         */
        static final int E_CARRIER_UNKNOWN              = 0;
        static final int E_CARRIER_CHINA_MOBILE         = 1;
        static final int E_CARRIER_CHINA_UNICOM = 2;
        static final int E_CARRIER_CHINA_TELECOM        = 3;
        static final int E_CARRIER_CHINA_TIETONG        = 4;
}
