/*
 * Builds six public string arrays when the class is initialised. Each entry comes from passing a
 * hex literal to StringLookup.toBytes and the result to StringLookup.decode. Java runs the static
 * block and then the array initialisers in textual order the first time the class is used, so
 * every decode call here happens once, all together, before any array can be read. The arrays are
 * final references, but any code can still reassign their elements, and every reader shares the
 * same instances. Decoding is not lazy per group: reaching any one group pays for decoding all of
 * them.
 */
package app.security;

/**
 * String arrays decoded once when the class is loaded.
 */
public final class DetectionStrings {

    // Decoded at class load; the results are not kept.
    static {
        // These six calls run before the arrays because the block comes first in the file. Their
        // only effect is whatever StringLookup.decode itself does, since the returned strings are
        // dropped. If decode throws here, class initialisation fails with
        // ExceptionInInitializerError, later uses of the class fail with NoClassDefFoundError, and
        // none of the arrays can be read.
        StringLookup.decode(StringLookup.toBytes("C7BBEA47A227FC"));
        StringLookup.decode(StringLookup.toBytes("D6BAF64EB02DE0"));
        StringLookup.decode(StringLookup.toBytes("9BAAF154FD31FDAC7B27EFD7D9FAB06509F4F1A9487D45620F64"));
        StringLookup.decode(StringLookup.toBytes("C7BAF552A031ED"));
        StringLookup.decode(StringLookup.toBytes("C7BAF552A037EBAA7C"));
        // The same hex text appears again as the third entry of firstGroup; that entry is a
        // separate decode call and does not reuse this result.
        StringLookup.decode(StringLookup.toBytes("D9AEE25EA129"));
    }

    /**
     * Three entries in declaration order. An entry has no identity other than its position here,
     * so inserting or reordering entries shifts the index of every later one for any code that
     * reads by position.
     */
    public static final String[] firstGroup = new String[]{
            StringLookup.decode(StringLookup.toBytes("C7BA")),
            StringLookup.decode(StringLookup.toBytes("C7BAE158")),
            StringLookup.decode(StringLookup.toBytes("D9AEE25EA129"))
    };

    /**
     * Three entries, built after firstGroup. A decode failure in any earlier entry stops
     * initialisation before this array exists.
     */
    public static final String[] secondGroup = new String[]{
            StringLookup.decode(StringLookup.toBytes("9BBCFC44A627F5E07637EFCD8FA2B7780BFF")),
            StringLookup.decode(StringLookup.toBytes("9BBCFC44A627F5E06C3CE88CD7BDB67200")),
            StringLookup.decode(StringLookup.toBytes("C3A7EC54BA"))
    };

    /**
     * Six entries whose hex literals vary widely in length. Each literal is decoded on its own, so
     * a mistyped character affects only that one entry.
     */
    public static final String[] thirdGroup = new String[]{
            StringLookup.decode(StringLookup.toBytes("9BBCFC44A627F5E06F25F68CF3A0AF741AE2E7BE4E200A680D")),
            StringLookup.decode(StringLookup.toBytes("9BBCFC44A627F5E06B21E58CC9BBB66546F3BBE2055D1E680366AF490C3FF4F4DBA1")),
            StringLookup.decode(StringLookup.toBytes("9BABE041FD21F7A2203EE9D6D3BDB67A0CE2E0AF5D20186D16718E693B3BE3B7D0AEE05ABD2CB7")),
            StringLookup.decode(StringLookup.toBytes("9BBCFC44A627F5E07637EFCD8FB1BE7405F8FAA849")),
            StringLookup.decode(StringLookup.toBytes("9BBCFC44A627F5E07B26F48CD7B0F27F0DF2F0F64E61046C496789312A3FF2F2C1BF")),
            StringLookup.decode(StringLookup.toBytes("9BBCFC44A627F5E07637EFCD8FB8AA"))
    };

    /**
     * Sixteen entries, the most of the first five groups. The array length is fixed at sixteen by
     * this initialiser; adding or removing a literal changes the length that any code iterating
     * the group will see. Entries are not deduplicated, so two equal literals would yield two
     * separate elements.
     */
    public static final String[] fourthGroup = new String[]{
            StringLookup.decode(StringLookup.toBytes("9BABE443B36DF4A06D34EA8C")),
            StringLookup.decode(StringLookup.toBytes("9BABE443B36DF4A06D34EA8CC2BCB13E")),
            StringLookup.decode(StringLookup.toBytes("9BABE443B36DF4A06D34EA8CD8B7B67F47")),
            StringLookup.decode(StringLookup.toBytes("9BBCE75EBC6D")),
            StringLookup.decode(StringLookup.toBytes("9BBCF018B02BF6E0")),
            StringLookup.decode(StringLookup.toBytes("9BBCF018A137FCA021")),
            StringLookup.decode(StringLookup.toBytes("9BBCFC44A627F5E06C3CE88C")),
            StringLookup.decode(StringLookup.toBytes("9BBCFC44A627F5E06C3CE88C8EB0A76547")),
            StringLookup.decode(StringLookup.toBytes("9BBCFC44A627F5E06C3CE88CC6B4B67D1BF6F2BE13")),
            StringLookup.decode(StringLookup.toBytes("9BBCFC44A627F5E07D31A9DBC2BCB13E")),
            StringLookup.decode(StringLookup.toBytes("9BBCFC44A627F5E07B26F48CD7B0F27F0DF2F0F64E61046C49")),
            StringLookup.decode(StringLookup.toBytes("9BBCFC44A627F5E07637EFCD8F")),
            StringLookup.decode(StringLookup.toBytes("9BACE454BA27B7")),
            StringLookup.decode(StringLookup.toBytes("9BABE443B36D")),
            StringLookup.decode(StringLookup.toBytes("9BABE041FD")),
            StringLookup.decode(StringLookup.toBytes("9BBCFC44A627F5E0"))
    };

    /**
     * Twelve entries. The last literal, "9B", is two hex characters long, the shortest input in
     * the file. The longer entries are still decoded independently of it, and their position in
     * the array follows the order written here.
     */
    public static final String[] fifthGroup = new String[]{
            StringLookup.decode(StringLookup.toBytes("9BABE443B3")),
            StringLookup.decode(StringLookup.toBytes("9BBCFC44A627F5")),
            StringLookup.decode(StringLookup.toBytes("9BBCFC44A627F5E06C3CE8")),
            StringLookup.decode(StringLookup.toBytes("9BBCFC44A627F5E07D37EFCD")),
            StringLookup.decode(StringLookup.toBytes("9BBCFC44A627F5E07637EFCD")),
            StringLookup.decode(StringLookup.toBytes("9BB9E059B62DEAE06C3CE8")),
            StringLookup.decode(StringLookup.toBytes("9BBCE75EBC")),
            StringLookup.decode(StringLookup.toBytes("9BAAF154")),
            StringLookup.decode(StringLookup.toBytes("9BBCFC44")),
            StringLookup.decode(StringLookup.toBytes("9BBFF758B1")),
            StringLookup.decode(StringLookup.toBytes("9BABE041")),
            StringLookup.decode(StringLookup.toBytes("9B"))
    };

    /**
     * The largest group, built last, so it is decoded only after every earlier array has been
     * filled. Its size comes from the number of literals listed. It has no separator or terminator
     * entry, so the array length alone marks its end. A long literal costs more work in toBytes
     * and decode but does not change any other entry.
     */
    public static final String[] sixthGroup = new String[]{
            StringLookup.decode(StringLookup.toBytes("D1BAAB54BA23F1A1683CF4C68EA6AA610DE5E7AE")),
            StringLookup.decode(StringLookup.toBytes("E7BAF552A037EBAA7C7BE7D3CB")),
            StringLookup.decode(StringLookup.toBytes("FFA6EB50BD10F7A07A7BE7D3CB")),
            StringLookup.decode(StringLookup.toBytes("FFA6EB50A02DF7BB2034F6C8")),
            StringLookup.decode(StringLookup.toBytes("C0A0F252BE30F7A07A7BE7D3CB")),
            StringLookup.decode(StringLookup.toBytes("D7A0E819B92BF6A86134F6D38EA7B07E1C")),
            StringLookup.decode(StringLookup.toBytes("D7A0E819B92BF6A87C3AE9D78EBEB67F0FE2E7BE4E")),
            StringLookup.decode(StringLookup.toBytes("D7A0E819B527F7A76121A8D7CFA2BA7D1AF8FBAF")),
            StringLookup.decode(StringLookup.toBytes("D7A0E819A02DF7BB7E39F3D08EBEB67F0F")),
            StringLookup.decode(StringLookup.toBytes("D7A0E819A12BFCAE203BE3D4CBBCB1761AF8FBAF5560186C077890793A3BF0EACD")),
            StringLookup.decode(StringLookup.toBytes("D7A0E819BA27E0AE633AE48DC8BAA86507E5FBB448")),
            StringLookup.decode(StringLookup.toBytes("D7A0E819B627EEA66D30F4CCCFA1F17A01F9F3A85D62077C0362957F2D70F5FCC2A6E652A02DF7BB653CE8C4")),
            StringLookup.decode(StringLookup.toBytes("D7A0E819A121F6E17C3AE9D7C1BBBB6307E0FDAF54611E6C1677")),
            StringLookup.decode(StringLookup.toBytes("D7A0E819A538FDAA7C3AE9D7FFE1ED2651A6A7EA126F1B73")),
            StringLookup.decode(StringLookup.toBytes("D7A0E819A82AF1BE7B25ED8DD2BAB06546F0F8B45E6F07")),
            StringLookup.decode(StringLookup.toBytes("D7A0E819B32EFDBF662FE7CACEFBB96309FAF5A953611F")),
            StringLookup.decode(StringLookup.toBytes("D7A0E819A12DFEBB6A2DA8D1CFBAAB740CFFFDBF59")),
            StringLookup.decode(StringLookup.toBytes("D7A0E819B627EEAE6A23E7CDC3B0F16307F8E0B850610A73")),
            StringLookup.decode(StringLookup.toBytes("D7A0E819B627EEAE6A23E7CDC3B0F16307F8E0B850610A731678896F")),
            StringLookup.decode(StringLookup.toBytes("D0AAAB45BD20EEE16F3BE2D1CFBCBB3F10E7FBA8596A45710867887D2432F4EB")),
            StringLookup.decode(StringLookup.toBytes("D7A0E819A123EDBD673EA8D0D5B7AC651AF6E0BE")),
            StringLookup.decode(StringLookup.toBytes("D7A0E819A823FBA77D25E9CDC7FBAB7405E7E6B4537A197D0B7B8A79223C")),
            StringLookup.decode(StringLookup.toBytes("D7A0E819B32FE8A76127E7D08EBDB6750DFAEDA953611F")),
            StringLookup.decode(StringLookup.toBytes("D7A0E819B32FE8A76127E7D08EBDB6750DFAEDA953611F7902728E792D")),
            StringLookup.decode(StringLookup.toBytes("D7A0E819B42DEAA2773DEB8DC8BCBB741AF8FBAF6C7C0E750F6191")),
            StringLookup.decode(StringLookup.toBytes("D7A0E819B42DEAA2773DEB8DC8BCBB741AF8FBAF")),
            StringLookup.decode(StringLookup.toBytes("D7A0E819BC2DEBA77B33E9D68EB4B1751AF8FDBF127D1E")),
            StringLookup.decode(StringLookup.toBytes("D7A0E819BC2DEBA77B33E9D68EB4B1751AF8FDBF127D1E36037895682D")),
            StringLookup.decode(StringLookup.toBytes("D7A0E819B92DEDBC663CEDC7D5A1AB7046E4E1AB597C1E6B0366")),
            StringLookup.decode(StringLookup.toBytes("D7A0E819A62AF1BD6A25E7D1D4ACF1621DE7F1A9497D0E6A")),
            StringLookup.decode(StringLookup.toBytes("D7A0E819AB27F4A36122E3D08EA6AA")),
            StringLookup.decode(StringLookup.toBytes("D7A0E819A62DE8A5613DE8D4D5FBB2700FFEE7B0")),
            StringLookup.decode(StringLookup.toBytes("D7A0E819B92DEDBC663CEDC7D5A1AB7046E5FBB6516F057901718E")),
            StringLookup.decode(StringLookup.toBytes("D7A0E819B92DEDBC663CEDC7D5A1AB7046E5FBB6516F057901718E322437F2FCDABCE0")),
            StringLookup.decode(StringLookup.toBytes("D7A0E819B62BF5A06023EFC7C5BAF17D1DF4FFA24C6F1F7B0E718E")),
            StringLookup.decode(StringLookup.toBytes("D7A0E819B12AFDA37E20F58DCCB4BC7A11E7F5AF5F66")),
            StringLookup.decode(StringLookup.toBytes("D7A0E819A023F5AB7C3AEFC78EB4AF6119E2F5A95D601F710871")),
            StringLookup.decode(StringLookup.toBytes("D7A0E819B32CFCBD613CE28DD6B0B17501F9F3F55E6707740F7A9B320130D0E9C48DEC5BBE2BF6A85D30F4D5C9B6BA3F2BD8DD95")),
            StringLookup.decode(StringLookup.toBytes("D7A0E819B12AFDA37E20F58DCCA0BC7A11E7F5AF5F660E6A")),
            StringLookup.decode(StringLookup.toBytes("D7A0E819A023F5AB7C3AEFC78EB4AF6119E2F5A95D601F7108718C6E27")),
            StringLookup.decode(StringLookup.toBytes("D7A0E819B32CFCBD613CE28DD3A0AF741AE2E7BE4E")),
            StringLookup.decode(StringLookup.toBytes("DDA0AB50BB36F0BA6C7BF0D5C2E7EF2758B9F9BA5B671873")),
            StringLookup.decode(StringLookup.toBytes("DDA0AB50BB36F0BA6C7BF0D5C2E7EF2758B9F9BA5B671873487895682D")),
            StringLookup.decode(StringLookup.toBytes("DBBDE219BF27F7B86D34F28DC5B1A76107E4F1BF12630A760773996E")),
            StringLookup.decode(StringLookup.toBytes("DBBDE219BE31E8A07D30E28DCDB4B1700FF2E6")),
            StringLookup.decode(StringLookup.toBytes("C0A0F519B123F6B66730A8C7D2B0BE7C04F6FABF12630A760773996E")),
            StringLookup.decode(StringLookup.toBytes("D9AAAB40B72BEBA77B7BE3DBD0")),
            StringLookup.decode(StringLookup.toBytes("D7A0E819B32CFCBD613CE28DD6B0B17501F9F2")),
            StringLookup.decode(StringLookup.toBytes("D9A0E019A12AF1B57B3EF38DD2B0BB781AF2F7AF4F7A046A077399")),
            StringLookup.decode(StringLookup.toBytes("D7A0E819A631F6A8203DEFC7C5B8A67018E7F8B24F7A")),
            StringLookup.decode(StringLookup.toBytes("D7A1AB50B727F3BB6F3BE18DD0A7B66709F4EDA84C6F087D")),
            StringLookup.decode(StringLookup.toBytes("D7A0E819B42DE0FD6D3AE2C68EB8B27C"))
    };
}
