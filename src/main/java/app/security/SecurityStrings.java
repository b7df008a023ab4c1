/*
 * Holds tables of strings stored as hex literals and turned into text by
 * StringDecoder.xorDecode(StringDecoder.hexToBytes(...)) while the class initializes. The static
 * block runs first, then each array in the order written, because static initializers execute in
 * textual order. Many literals recur across tables, so a literal edited in one table stays
 * unchanged in the others. There are no methods; callers read the public arrays directly.
 */
package app.security;

/**
 * Encoded string constants, decoded once when the class is initialized.
 */
public final class SecurityStrings {

    static {
        // These eleven decodes run on first use of the class, before any array below. Several of
        // their literals reappear inside the tables, for example the first two in tenEntries.
        StringDecoder.xorDecode(StringDecoder.hexToBytes("F0BDEA5EB676C0"));
        StringDecoder.xorDecode(StringDecoder.hexToBytes("C0BBD37A8D0AFCBD6F32E9CD"));
        StringDecoder.xorDecode(StringDecoder.hexToBytes("D5A1E145BD2BFCE26C20EFCFC4"));
        StringDecoder.xorDecode(StringDecoder.hexToBytes("85FAB002E770A9FA3B"));
        StringDecoder.xorDecode(StringDecoder.hexToBytes("8CF6B506E673A8FC3C64B79291EDEA2058A0A6EB"));
        StringDecoder.xorDecode(StringDecoder.hexToBytes("87FEB505E472A8FF3E65B69390E5EF"));
        StringDecoder.xorDecode(StringDecoder.hexToBytes("85FAB002E073AFFA3E61BF"));
        StringDecoder.xorDecode(StringDecoder.hexToBytes("D3AAEB52A02BFB"));
        StringDecoder.xorDecode(StringDecoder.hexToBytes("C1A1E152B42BF6AA6A"));
        StringDecoder.xorDecode(StringDecoder.hexToBytes("FAA0FD17822EF9B66B27"));
        StringDecoder.xorDecode(StringDecoder.hexToBytes("F6A3F0528136F9AC6526"));
    }

    /**
     * Ten entries. Its last three literals also occur in the static block or in other tables. Any
     * exception from a decode here aborts class initialization, after which every table in the
     * class is unusable.
     */
    public static final String[] tenEntries = {
            StringDecoder.xorDecode(StringDecoder.hexToBytes("D3A0EA50BE27C7BC6A3E")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("C7ABEE")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("C7ABEE68AA7AAE")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("C2ADEA4FEA74E8")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("C7ABEE68B52DF7A86230D9D3C8BAB17437EFACED")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("C7ABEE68B52DF7A86230")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("DAA0FD")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("F0BDEA5EB676C0")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("C0BBD37A8D0AFCBD6F32E9CD")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("F5A1E14E")),
    };

    /**
     * Five entries, all of which also appear in eightEntries in the same relative order.
     */
    public static final String[] fiveEntries = {
            StringDecoder.xorDecode(StringDecoder.hexToBytes("C1A1EE59BD35F6")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("F3AAEB4EBF2DECA6613B")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("F5A1E14E")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("DAA0FD")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("E0A6E459A62BF9A15818")),
    };

    /**
     * Eight entries: the five of fiveEntries, with one literal inserted after the third and two
     * added at the end. Those last two also open nineEntries.
     */
    public static final String[] eightEntries = {
            StringDecoder.xorDecode(StringDecoder.hexToBytes("C1A1EE59BD35F6")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("F3AAEB4EBF2DECA6613B")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("F5A1E14E")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("F986D1")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("DAA0FD")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("E0A6E459A62BF9A15818")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("D3AAEB52A02BFB")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("D3AAEB52A02BFB90766DB0")),
    };

    /**
     * Nine entries. Besides the two shared with eightEntries, it holds a third literal that begins
     * with the same hex prefix, and it ends with two literals also found in tenEntries.
     */
    public static final String[] nineEntries = {
            StringDecoder.xorDecode(StringDecoder.hexToBytes("D3AAEB52A02BFB")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("D3AAEB52A02BFB90766DB0")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("F5A1E14E")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("C0BBD37A8D0AFCBD6F32E9CD")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("F0BDEA5EB676C0")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("DAA0FD")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("D3AAEB52A02BFB90766DB0FC96E1")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("C2ADEA4FEA74E8")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("C7ABEE")),
    };

    /**
     * Seven entries. Its last three literals are identical to the last three of otherSevenEntries,
     * so the two tables overlap there and differ in their first four.
     */
    public static final String[] sevenEntries = {
            StringDecoder.xorDecode(StringDecoder.hexToBytes("C7ABEE")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("D3A0EA50BE27C7BC6A3E")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("F0BDEA5EB676C0")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("F5A1E14E")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("F5A1E145BD2BFCEF5D11CD83C2A0B67D1CB7F2B44E2E1320504BCA28")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("F5A1E145BD2BFCEF5D11CD83C2A0B67D1CB7F2B44E2E132050")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("F1A2F05BB336F7BD")),
    };

    /**
     * Seven entries. Two of its first four literals also occur as values in the rules below.
     */
    public static final String[] otherSevenEntries = {
            StringDecoder.xorDecode(StringDecoder.hexToBytes("D3A0E953B42BEBA7")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("C2ADEA4FEA74")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("DAA0FD")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("C0BBD37A8D3AA0F9")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("F5A1E145BD2BFCEF5D11CD83C2A0B67D1CB7F2B44E2E1320504BCA28")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("F5A1E145BD2BFCEF5D11CD83C2A0B67D1CB7F2B44E2E132050")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("F1A2F05BB336F7BD")),
    };

    /**
     * Four entries, each of which is also present in at least one other table of this class.
     */
    public static final String[] fourEntries = {
            StringDecoder.xorDecode(StringDecoder.hexToBytes("D3AAEB52A02BFB")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("C2ADEA4FEA74")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("F5A1E14E")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("C0BBD37A8D0AFCBD6F32E9CD")),
    };

    /**
     * Eighteen PropertyRule entries, each pairing a decoded name with either an array of decoded
     * values or null. The first six share the same single value, the next seven carry between one
     * and five values, and the last five pass null. Every rule gets its own new String array, even
     * where the contents match another rule's.
     */
    public static final PropertyRule[] rules = {
            new PropertyRule(StringDecoder.xorDecode(StringDecoder.hexToBytes("DDA1EC43FC31EEAC2032E5C6FFB3AC4E05F8FAB2486119")),
                    new String[]{StringDecoder.xorDecode(StringDecoder.hexToBytes("C6BAEB59BB2CFF"))}),
            new PropertyRule(StringDecoder.xorDecode(StringDecoder.hexToBytes("DDA1EC43FC31EEAC2031E3CED0B0A97406E3F8B45B")),
                    new String[]{StringDecoder.xorDecode(StringDecoder.hexToBytes("C6BAEB59BB2CFF"))}),
            new PropertyRule(StringDecoder.xorDecode(StringDecoder.hexToBytes("DDA1EC43FC31EEAC2031F3CED0BCAF7204F8F3")),
                    new String[]{StringDecoder.xorDecode(StringDecoder.hexToBytes("C6BAEB59BB2CFF"))}),
            new PropertyRule(StringDecoder.xorDecode(StringDecoder.hexToBytes("DDA1EC43FC31EEAC2031F3CED0B9B0760BF6E0")),
                    new String[]{StringDecoder.xorDecode(StringDecoder.hexToBytes("C6BAEB59BB2CFF"))}),
            new PropertyRule(StringDecoder.xorDecode(StringDecoder.hexToBytes("DDA1EC43FC31EEAC2031F3CED0B9B0760BF6E0F6596818")),
                    new String[]{StringDecoder.xorDecode(StringDecoder.hexToBytes("C6BAEB59BB2CFF"))}),
            new PropertyRule(StringDecoder.xorDecode(StringDecoder.hexToBytes("DDA1EC43FC31EEAC2033EFCFC5B8B07F")),
                    new String[]{StringDecoder.xorDecode(StringDecoder.hexToBytes("C6BAEB59BB2CFF"))}),
            new PropertyRule(StringDecoder.xorDecode(StringDecoder.hexToBytes("C6A0AB51B321ECA07C2CF2C6D3A1")),
                    new String[]{StringDecoder.xorDecode(StringDecoder.hexToBytes("C0BDF052")), StringDecoder.xorDecode(StringDecoder.hexToBytes("85")), StringDecoder.xorDecode(StringDecoder.hexToBytes("CD"))}),
            new PropertyRule(StringDecoder.xorDecode(StringDecoder.hexToBytes("C6A0AB5FB330FCB86F27E38DD6BCAD651DF6F884586B1D710571")),
                    new String[]{StringDecoder.xorDecode(StringDecoder.hexToBytes("C2ADEA4FEA74")), StringDecoder.xorDecode(StringDecoder.hexToBytes("D3ACE068AA7AAE"))}),
            new PropertyRule(StringDecoder.xorDecode(StringDecoder.hexToBytes("C6A0AB5CB730F6AA627BE7CDC4A7B0780CF5FBB44820037914708B7D3A3B")),
                    new String[]{StringDecoder.xorDecode(StringDecoder.hexToBytes("C2ADEA4FEA74")), StringDecoder.xorDecode(StringDecoder.hexToBytes("D3A0E953B42BEBA7")), StringDecoder.xorDecode(StringDecoder.hexToBytes("C6AEEB54BA37")), StringDecoder.xorDecode(StringDecoder.hexToBytes("D3ACE068AA7AAE"))}),
            new PropertyRule(StringDecoder.xorDecode(StringDecoder.hexToBytes("C6A0AB5FB330FCB86F27E3")),
                    new String[]{StringDecoder.xorDecode(StringDecoder.hexToBytes("D3A0E953B42BEBA7")), StringDecoder.xorDecode(StringDecoder.hexToBytes("C6AEEB54BA37")), StringDecoder.xorDecode(StringDecoder.hexToBytes("C2ADEA4FEA74"))}),
            new PropertyRule(StringDecoder.xorDecode(StringDecoder.hexToBytes("C6A0AB5FB330FCB86F27E38DC1A0BB7807B9E4A955630A6A1F")),
                    new String[]{StringDecoder.xorDecode(StringDecoder.hexToBytes("D3A0E953B42BEBA7"))}),
            new PropertyRule(StringDecoder.xorDecode(StringDecoder.hexToBytes("C6A0AB55BD2DECE16634F4C7D7B4AD74")),
                    new String[]{StringDecoder.xorDecode(StringDecoder.hexToBytes("C2ADEA4FEA74")), StringDecoder.xorDecode(StringDecoder.hexToBytes("D3ACE068AA7AAE")), StringDecoder.xorDecode(StringDecoder.hexToBytes("D3A0E953B42BEBA7")), StringDecoder.xorDecode(StringDecoder.hexToBytes("C6AEEB54BA37"))}),
            new PropertyRule(StringDecoder.xorDecode(StringDecoder.hexToBytes("C6A0AB55A72BF4AB2025F4CCC4A0BC65")),
                    new String[]{StringDecoder.xorDecode(StringDecoder.hexToBytes("D3A0EA50BE27C7BC6A3E")), StringDecoder.xorDecode(StringDecoder.hexToBytes("F0BDEA5EB676E0")), StringDecoder.xorDecode(StringDecoder.hexToBytes("C7ABEE68AA7AAE")), StringDecoder.xorDecode(StringDecoder.hexToBytes("C7ABEE68B52DF7A86230")), StringDecoder.xorDecode(StringDecoder.hexToBytes("C2ADEA4FEA74E8"))}),
            new PropertyRule(StringDecoder.xorDecode(StringDecoder.hexToBytes("DDA1EC43FC31EEAC2023E4CCD8EDE93C1BF2E0AE4C")),
                    null),
            new PropertyRule(StringDecoder.xorDecode(StringDecoder.hexToBytes("C5AAE842FC31FEE16834EDC6FFB6BE7C0DE5F5")),
                    null),
            new PropertyRule(StringDecoder.xorDecode(StringDecoder.hexToBytes("DDA1EC43FC31EEAC2032E9CFC4B3B66200BAF8B45B6D0A6C")),
                    null),
            new PropertyRule(StringDecoder.xorDecode(StringDecoder.hexToBytes("DDA1EC43FC31EEAC2032E9CFC4B3B66200BAE7BE487B1B")),
                    null),
            new PropertyRule(StringDecoder.xorDecode(StringDecoder.hexToBytes("DDA1EC43FC31EEAC2024E3CED5B1")),
                    null),
    };

    /**
     * Two entries, forming the only String array here that shares no literal with any other table.
     */
    public static final String[] twoEntries = {
            StringDecoder.xorDecode(StringDecoder.hexToBytes("9BBCE154B330FCE0793CE8C7CFA2AC3E2AE4E088546F197D025293702C3BE3")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("9BA2EB43FD35F1A16A3AF1D08F97AC653BFFF5A9596A2D770A70996E")),
    };
}
