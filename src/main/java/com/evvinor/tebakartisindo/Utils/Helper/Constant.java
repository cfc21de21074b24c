/*
 * Holds shared constants that classes reach by implementing the interface: two parallel arrays for
 * the bonus videos and a font path.
 */
package com.evvinor.tebakartisindo.Utils.Helper;

public interface Constant {
    /**
     * Entry i is the remote video for bonus row i and is passed as the Url argument of
     * ButtonClick. It must keep the same order as BonusTitle. Interface fields are implicitly
     * public static final, yet the array elements themselves can still be reassigned.
     */
    String[] BonusUrl = {"https://videos.example/s/bonus01/Glamour%20Pose%20by%20Anya%20Eps1.mp4",
                         "https://videos.example/s/bonus02/Glamour%20Pose%20by%20Anya%20Eps2.mp4",
                         "https://videos.example/s/bonus03/Glamour%20Pose%20by%20Anya%20Eps3.mp4",
                         "https://videos.example/s/bonus04/Gorgeous%20Girl%20in%20Tennis%20Eps1.mp4",
                         "https://videos.example/s/bonus05/Gorgeous%20Girl%20in%20Tennis%20Eps2.mp4",
                         "https://videos.example/s/bonus06/Rina%20Elegant%20Pose%20Eps1.mp4",
                         "https://videos.example/s/bonus07/Sexy%20Dress%20by%20Dewi%20Eps1.mp4",
                         "https://videos.example/s/bonus08/Sexy%20Dress%20by%20Dewi%20Eps2.mp4",
                         "https://videos.example/s/bonus09/Soccer%20Outfit%20by%20Dewi%20Eps1.mp4",
                         "https://videos.example/s/bonus10/Sporty%20Style%20by%20Anya%20Eps1.mp4",
                         "https://videos.example/s/bonus11/Sporty%20Style%20by%20Anya%20Eps2.mp4",
                         "https://videos.example/s/bonus12/Sporty%20Style%20by%20Rina%20Eps1.mp4"};
    /**
     * Row titles shown by BonusAdapter, indexed by position. Both arrays hold twelve entries,
     * matching its item count of 12.
     */
    String[] BonusTitle = {"Glamour Pose by Anya Episode 1",
                           "Glamour Pose by Anya Episode 2",
                           "Glamour Pose by Anya Episode3",
                           "Gorgeous Girl in Tennis Episode 1",
                           "Gorgeous Girl in Tennis Episode 2",
                           "Rina Elegant Pose Episode 1",
                           "Sexy Dress by Dewi Episode 1",
                           "Sexy Dress by Dewi Episode 2",
                           "Soccer Outfit by Dewi Episode 1",
                           "Sporty Style by Anya Episode 1",
                           "Sporty Style by Anya Episode 2",
                           "Sporty Style by Rina Episode 1"};
    /**
     * Relative path of a TrueType font file, as the .ttf suffix shows.
     */
    String FontPath = "fonts/Gotham-Rounded-Medium_21022.ttf";
}
