/*
 * Seeds the local database with fixed starter data: six subscription packages parsed from an
 * embedded JSON array, six languages, seven content categories and 64 content entries (45 books
 * followed by 19 games). with() keeps the database in a static field and returns one shared
 * generator. Each generate method builds its whole array in memory and passes it to a DAO in a
 * single insert call. The generate methods share nothing except that static database reference,
 * which with() must have set to a real database before any of them runs.
 */
package data;

import android.util.Log;

import entity.Content;
import entity.ContentCategory;
import entity.MixaLanguage;
import entity.MixaPackage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every generated value is a compile-time literal, so each call inserts the same rows, ids
 * included. Changing the seed data means editing the literals here; nothing is read from files or
 * the network.
 */
public class DataGenerator {
    /**
     * Static, so every DataGenerator sees the same database. It is written only while it is still
     * null, so the first non-null database passed to with() stays for the life of the process.
     */
    private static MixaDatabase dataBase;
    /**
     * The single generator handed out by with(); it has no per-instance state, so sharing it is
     * only a convenience.
     */
    private static DataGenerator instance;

    /**
     * Must be called before any generate method, because they dereference dataBase directly. Once
     * dataBase is set, passing a different database here is silently ignored; the returned
     * generator keeps writing to the first one.
     */
    public static DataGenerator with(MixaDatabase database){
        // If the first call passes null, dataBase stays null and a later call with a real database
        // fills it in; the generate methods would hit a NullPointerException in between.
        if(dataBase == null){
            // Assigned only on this path, which is why a second database argument never replaces
            // the first.
            dataBase = database;
        }

        // Created lazily on the first with() call and reused after that; the check does not depend
        // on whether a database was supplied.
        if(instance == null){
            // Uses the implicit no-argument constructor, since all state lives in the static
            // field.
            instance = new DataGenerator();
        }
        // Returns the same object on every call, so callers can chain with(db).generateX() without
        // keeping a reference.
        return instance;
    }

    /**
     * Declares JSONException because both parsing the literal and JSONArray.get can throw it; with
     * this fixed, well-formed literal neither is expected, but the caller still has to handle or
     * rethrow it.
     */
    public void generatePackages() throws JSONException {
        // Six package objects with _id values 2 through 7. Every value is a quoted string, numbers
        // included. package_time agrees with the text in period when read as seconds: 86400 = 24 ×
        // 60 × 60 for "1 Day", 604800 = 7 × 86400 for "7 Days", and 31104000 = 360 × 86400 for
        // "360 Days". no_of_books is "Unlimited" for _id 6 and 7, so it cannot be treated as a
        // plain number. The flags, such as print_paper and mixa_center, are the strings "0" or
        // "1".
        JSONArray packageList = new JSONArray("[{\"_id\":\"2\",\"package_name\":\"Basic\",\"package_time\":\"86400\",\"period\":\"1 Day\",\"no_of_books\":\"5\",\"price_ugx\":\"5000\",\"price_usd\":\"1\",\"free_books\":\"1\",\"paid_books\":\"1\",\"e_paper\":\"1\",\"print_paper\":\"0\",\"videos\":\"1\",\"audio_books\":\"1\",\"tutorials\":\"0\",\"mixa_center\":\"0\"},{\"_id\":\"3\",\"package_name\":\"Standard\",\"package_time\":\"604800\",\"period\":\"7 Days\",\"no_of_books\":\"50\",\"price_ugx\":\"25000\",\"price_usd\":\"5\",\"free_books\":\"1\",\"paid_books\":\"1\",\"e_paper\":\"1\",\"print_paper\":\"0\",\"videos\":\"1\",\"audio_books\":\"1\",\"tutorials\":\"1\",\"mixa_center\":\"0\"},{\"_id\":\"4\",\"package_name\":\"Popular\",\"package_time\":\"2592000\",\"period\":\"30 Days\",\"no_of_books\":\"100\",\"price_ugx\":\"65000\",\"price_usd\":\"20\",\"free_books\":\"1\",\"paid_books\":\"1\",\"e_paper\":\"1\",\"print_paper\":\"0\",\"videos\":\"1\",\"audio_books\":\"1\",\"tutorials\":\"1\",\"mixa_center\":\"1\"},{\"_id\":\"5\",\"package_name\":\"Reserve\",\"package_time\":\"7776000\",\"period\":\"90 Days\",\"no_of_books\":\"200\",\"price_ugx\":\"150000\",\"price_usd\":\"50\",\"free_books\":\"1\",\"paid_books\":\"1\",\"e_paper\":\"1\",\"print_paper\":\"1\",\"videos\":\"1\",\"audio_books\":\"1\",\"tutorials\":\"1\",\"mixa_center\":\"1\"},{\"_id\":\"6\",\"package_name\":\"Ultimate\",\"package_time\":\"15552000\",\"period\":\"180 Days\",\"no_of_books\":\"Unlimited\",\"price_ugx\":\"250000\",\"price_usd\":\"85\",\"free_books\":\"1\",\"paid_books\":\"1\",\"e_paper\":\"1\",\"print_paper\":\"1\",\"videos\":\"1\",\"audio_books\":\"1\",\"tutorials\":\"1\",\"mixa_center\":\"1\"},{\"_id\":\"7\",\"package_name\":\"XTreme\",\"package_time\":\"31104000\",\"period\":\"360 Days\",\"no_of_books\":\"Unlimited\",\"price_ugx\":\"400000\",\"price_usd\":\"150\",\"free_books\":\"1\",\"paid_books\":\"1\",\"e_paper\":\"1\",\"print_paper\":\"1\",\"videos\":\"1\",\"audio_books\":\"1\",\"tutorials\":\"1\",\"mixa_center\":\"1\"}]\n");
        // Debug log of the parsed count, which is 6 for this literal; it only confirms that the
        // array parsed.
        Log.d("ContentValues", "generatePackages: "+packageList.length());
        // Sized from the parsed array, so adding or removing an object in the literal needs no
        // other change here.
        MixaPackage[] pkgs = new MixaPackage[packageList.length()];
        // Walks the array in source order, so pkgs[0] holds _id 2 and pkgs[5] holds _id 7.
        for(int i=0;i<packageList.length();i++){
            // The cast assumes every element is a JSON object. A bare value in the literal would
            // throw ClassCastException rather than JSONException. Reading the fields out of each
            // object is left to the MixaPackage constructor.
            pkgs[i] = new MixaPackage((JSONObject)packageList.get(i));
        }

        // All six packages go to the DAO in one call, after every element has parsed. A parse
        // failure therefore inserts nothing. How a second run with the same _id values is handled
        // depends on insertPackages.
        dataBase.contentDao().insertPackages(pkgs);
    }

    /**
     * Inserts a fixed set of six languages with ids 1 to 6. Content entries name their language by
     * text, such as "English", rather than by these ids.
     */
    public void generateLanguages(){
        // Ids are given explicitly rather than generated, so they stay stable across runs. Any
        // other code that stores a language id must use these numbers: 2 means the "Luganda" row
        // and 6 the "Kinyarwanda" row.
        MixaLanguage[] languages = new MixaLanguage[]{
                new MixaLanguage(1,"English"),
                new MixaLanguage(2,"Luganda"),
                new MixaLanguage(3,"Kiswahili"),
                new MixaLanguage(4,"Arabic"),
                new MixaLanguage(5,"French"),
                new MixaLanguage(6,"Kinyarwanda"),
        };

        // One insert for the whole array; running it again presents the same ids 1 to 6, and what
        // happens then is decided by insertLanguages.
        dataBase.contentDao().insertLanguages(languages);

    }

    /**
     * Seeds the seven categories that the content entries point to through their category id text.
     */
    public void generateCategories(){
        // The ids are not sequential and are listed out of numeric order: 10, 1, 2, 5, 7, 8, then
        // 2000001. Each matches the string passed as the fourth Content argument. For example, "7"
        // with "Fantasy & Magic" and "2000001" for the games. Each Content also carries its own
        // category name string alongside the id, so renaming a category here does not change the
        // names those entries hold. Every row is built with the same trailing true and 0.
        ContentCategory[] categories = new ContentCategory[]{
                new ContentCategory(10, "Inspirational", true,0),
                new ContentCategory(1, "Fairy Tales", true,0),
                new ContentCategory(2, "Adventure", true,0),
                new ContentCategory(5, "Fiction", true,0),
                new ContentCategory(7, "Fantasy & Magic", true,0),
                new ContentCategory(8, "Family & Growing Up", true,0),
                new ContentCategory(2000001, "Arcade", true,0),
        };

        // Goes through contentCategoryDao, a different DAO from the one used for packages,
        // languages and contents.
        dataBase.contentCategoryDao().insert(categories);
    }

    /**
     * Builds all 64 content rows, marks the games as playable, and inserts everything in one
     * batch. The category ids used in the entries are the ones created by generateCategories.
     */
    public void generateContents(){
        // Order matters here because the marking loop below works by position. Indices 0 to 9 are
        // a mixed first group of ten books. Each following group of seven holds one category:
        // Fairy Tales 10 to 16, Family & Growing Up 17 to 23, Fantasy & Magic 24 to 30, Fiction 31
        // to 37 and Inspirational 38 to 44. That gives 10 + 5 × 7 = 45 books, followed by games 45
        // to 63 with ids 2000001 to 2000019. Prices are display strings such as "UGX 2,999.90",
        // with a currency prefix and thousands comma, not numbers.
        Content[] contents = new Content[]{
                new Content(518, "THE VOW", "When tiger sets a trap for man, Mr. Messe is there to help him out of it in exchange for food. The problem is Mr. Mess wants more food than man is willing to give him! What will Mr. Messe do? Read on to find out the big mistake he makes.", "7", "Fantasy & Magic", "English", "SAMPLE STORY STUDIO LTD", "22 Apr, 2016", "https://admin.catalog.example/books/img/ea386e81e0cc936e88e84ea99c10601f.png", "https://admin.catalog.example/books/img/tile_ea386e81e0cc936e88e84ea99c10601f.png", "4", "UGX 0.00", "UGX 0.00", true),
                new Content(498, "ODIA LEARNS TO WALK", "Odia was a miracle baby for a proud village couple that waited for his arrival for a long time. However, Odia had only one problem.....Read on to find out how he over came it.", "8", "Family & Growing Up", "English", "Alex Harper Stone", "07 Apr, 2016", "https://admin.catalog.example/books/img/fab0df1ac7b2000f85389562cb5b8118.png", "https://admin.catalog.example/books/img/tile_fab0df1ac7b2000f85389562cb5b8118.png", "5", "UGX 0.00", "UGX 0.00", true),
                new Content(326, "Balyanga the Brave Dancer", "Besides being brave, Balyanga is hard working unlike his sisters. When their parents leave home to attend a party, his sisters decide to venture into the wild forest without permission. Things start happening and Balyanga has to trace them and help out.", "2", "Adventure", "English", "PETER LANE", "08 Feb, 2016", "https://admin.catalog.example/books/img/f3295e7d8db2feb6c4dbe0c46dbfd12a.png", "https://admin.catalog.example/books/img/tile_f3295e7d8db2feb6c4dbe0c46dbfd12a.png", "5", "UGX 0.00", "UGX 0.00", true),
                new Content(79, "The Lost Sharks of Lake Victoria", "A great shark (Robins) takes charge on adventurous trip from Lake Victoria to the might Indian Ocean. However the return journey becomes impossible as the only means of transport is nowhere to be seen.", "5", "Fiction", "English", "Daniel Brook", "26 Feb, 2016", "https://admin.catalog.example/books/img/2b3436b4b3cd07073293d69bd7d17c8e.png", "https://admin.catalog.example/books/img/tile_2b3436b4b3cd07073293d69bd7d17c8e.png", "4", "UGX 0.00", "UGX 0.00", true),
                new Content(783, "POOR BROTHERS", "When a drought strikes a village, two brothers have to look for what to eat on their own.", "2", "Adventure", "English", "MORGAN ELLIS", "15 Jul, 2017", "https://admin.catalog.example/books/img/cce75e009f223c2c0fb95eb72982c519.png", "https://admin.catalog.example/books/img/tile_cce75e009f223c2c0fb95eb72982c519.png", "0", "UGX 2,999.90", "UGX 29,000.00", true),
                new Content(861, "A DANGEROUS EXPEDITION", "A hunter refuses to heed the warning of his friend concerning hunting in a place considered to be sacred and he lands into trouble.", "2", "Adventure", "English", "GRACE FIELD", "30 Jan, 2018", "https://admin.catalog.example/books/img/5ef667e27b89393204ba9e460ac8824f.png", "https://admin.catalog.example/books/img/tile_5ef667e27b89393204ba9e460ac8824f.png", "0", "UGX 2,999.90", "UGX 29,000.00", true),
                new Content(1044, "ADVENTURES OF BERNARD", "After falling on a witch\u2019s broom by mistake, a lot changes in Bernard\u2019s life?", "2", "Adventure", "English", "HOPE WINTERS", "06 Jun, 2018", "https://admin.catalog.example/books/img/879efd03f20c9b9525262a0dfbdf0782.png", "https://admin.catalog.example/books/img/tile_879efd03f20c9b9525262a0dfbdf0782.png", "0", "UGX 2,999.90", "UGX 29,000.00", true),
                new Content(727, "THE BRAVE KNIGHT", "Despite all the challenges he faces, a young man who is declared a knight does his best to protect the people of his village from the enemy's attack.", "2", "Adventure", "English", "OWEN CARTER", "07 Apr, 2017", "https://admin.catalog.example/books/img/fe33acc3b63496e354e695ea64ece9d6.png", "https://admin.catalog.example/books/img/tile_fe33acc3b63496e354e695ea64ece9d6.png", "0", "UGX 2,999.90", "UGX 29,000.00", true),
                new Content(511, "the mysterious valley", "Deep in Uhuru Village in Kenya is a forbidden valley. No body dares go in there because there is no return.  However, Ndugu is about to do something that no one has ever had the courage to do! Does he survive to tell the tale or not? Read on and see.", "2", "Adventure", "English", "ADAM RIVERS", "22 Apr, 2016", "https://admin.catalog.example/books/img/f77e35e504234632fe372ae8820e4f65.png", "https://admin.catalog.example/books/img/tile_f77e35e504234632fe372ae8820e4f65.png", "3", "UGX 2,999.90", "UGX 29,000.00", true),
                new Content(77, "The Great Friends", "Two monkeys are great friends.  While looking for food, they make foolish mistakes.", "2", "Adventure", "English", "Tom Ashford", "29 Mar, 2015", "https://admin.catalog.example/books/img/fc8cc708135f7b720bdee801f2fa30d6.png", "https://admin.catalog.example/books/img/tile_fc8cc708135f7b720bdee801f2fa30d6.png", "2", "UGX 2,999.90", "UGX 0.00", true),

                new Content(992, "THE LITTLE KING", "A young queen with a dream of finding a king to marry meets a frog at a river. Might it be of help to her?", "1", "Fairy Tales", "English", "LILY MARSH", "16 Mar, 2018", "https://admin.catalog.example/books/img/50e1ff1ca0e56c583d36b4f145bdd052.png", "https://admin.catalog.example/books/img/tile_50e1ff1ca0e56c583d36b4f145bdd052.png", "0", "UGX 2,999.90", "UGX 29,000.00", true),
                new Content(428, "ARINGA\u2019S DISBELIEF", "Mr. Aringa is a christian who does not believe in ghosts. Strange things keep happening to his family. Read on to find out more.", "1", "Fairy Tales", "English", "RUTH OAKLEY. R", "08 Feb, 2016", "https://admin.catalog.example/books/img/628598d19d855e1613c85126a07fbdb8.png", "https://admin.catalog.example/books/img/tile_628598d19d855e1613c85126a07fbdb8.png", "0", "UGX 2,999.90", "UGX 29,000.00", true),
                new Content(765, "LEGEND OF BALD BALLERIE", "At the centre of the earth is a small city inhabited by people who bear a curse of being bald and only true love can break it.", "1", "Fairy Tales", "English", "Nora Whitfield", "24 Jul, 2017", "https://admin.catalog.example/books/img/953a7f7ca25e9fdbed8ee2fdbe705e0a.png", "https://admin.catalog.example/books/img/tile_953a7f7ca25e9fdbed8ee2fdbe705e0a.png", "0", "UGX 2,999.90", "UGX 29,000.00", true),
                new Content(939, "NYAYEGIRO AND THE BIRD", "On their way to the well, Nyayegiro and her sister are followed by a bird. Might it be dangerous?", "1", "Fairy Tales", "English", "ELLA BRIGHT", "06 Mar, 2018", "https://admin.catalog.example/books/img/e3328f940bde54d75622d95cd7d7425b.png", "https://admin.catalog.example/books/img/tile_e3328f940bde54d75622d95cd7d7425b.png", "0", "UGX 2,999.90", "UGX 29,000.00", true),
                new Content(29, "The Story of the Haunted House", "Two children are excited about their new house but what awaits them is so frightening.", "1", "Fairy Tales", "English", "Clara Jane Moss", "27 Feb, 2015", "https://admin.catalog.example/books/img/ce6d33736d7371b6b182947abd7abb0f.png", "https://admin.catalog.example/books/img/tile_ce6d33736d7371b6b182947abd7abb0f.png", "3", "UGX 2,999.90", "UGX 29,000.00", true),
                new Content(833, "SNOWFLAKE'S ADVENTURE", "After running out of special gold to make toys for Christmas, Santa Clause sends Snowflake on a quest find more gold before Christmas. Does he succeed?", "1", "Fairy Tales", "English", "Iris Holt", "30 Sep, 2017", "https://admin.catalog.example/books/img/614def98e1a2fe37c5150ebb76388907.png", "https://admin.catalog.example/books/img/tile_614def98e1a2fe37c5150ebb76388907.png", "0", "UGX 2,999.90", "UGX 29,000.00", true),
                new Content(1, "The Three Princesses", "This is a story about three princesses", "1", "Fairy Tales", "English", "Olive Grant", "13 Apr, 2016", "https://admin.catalog.example/books/img/f03816a3ab61ef338b6ab086f5916421.png", "https://admin.catalog.example/books/img/tile_f03816a3ab61ef338b6ab086f5916421.png", "3", "UGX 2,999.90", "UGX 29,000.00", true),

                new Content(494, "A FOOTBALL COMPETITION", "Two schools are set to compete for the title of Nationwide Champion in soccer. When the day for the match arrives, everyone is eager to see their team playing. Read on to see who wins the title.", "8", "Family & Growing Up", "English", "BRIAN KEITH NORTON", "06 Apr, 2016", "https://admin.catalog.example/books/img/bd18dae071d9b5e0e6de5653b23cde87.png", "https://admin.catalog.example/books/img/tile_bd18dae071d9b5e0e6de5653b23cde87.png", "0", "UGX 2,999.90", "UGX 29,000.00", true),
                new Content(515, "BOUBAKAR THE WISE OLD MAN", "In a village where the king is proud and feared by all men, one old man is brave enough to speak his own mind. This old man is Boubakar. Read on to see if he gets punished or rewarded by the king for his actions.", "8", "Family & Growing Up", "English", "FAITH ANNE PARKER", "01 May, 2016", "https://admin.catalog.example/books/img/7fd0e0c6c3626ad3b8757c48be173aed.png", "https://admin.catalog.example/books/img/tile_7fd0e0c6c3626ad3b8757c48be173aed.png", "0", "UGX 2,999.90", "UGX 29,000.00", true),
                new Content(492, "HARD WORK PAYS", "Out of a family of sixteen children, Godfrey is the only child that listens to his parents\u2019 advice and works hard in school. Because of this, great things await him", "8", "Family & Growing Up", "English", "EDGAR HILL", "24 Mar, 2016", "https://admin.catalog.example/books/img/b408de23f5f2ed73da59c1c67ebc1f56.png", "https://admin.catalog.example/books/img/tile_b408de23f5f2ed73da59c1c67ebc1f56.png", "0", "UGX 2,999.90", "UGX 29,000.00", true),
                new Content(657, "THE GIRL AT SCHOOL", "Kayla loves school and unlike her friends, she takes off time to study. What happens when the teacher gives the class an exercise? Read on to find out.", "8", "Family & Growing Up", "English", "MAYA FORD", "16 Nov, 2016", "https://admin.catalog.example/books/img/882d01d7db6a8a391129d17beabdee67.png", "https://admin.catalog.example/books/img/tile_882d01d7db6a8a391129d17beabdee67.png", "5", "UGX 2,999.90", "UGX 29,000.00", true),
                new Content(527, "A VISIT TO THE PARLIAMENT", "On Wednesday, we got the chance to visit the Parliament. We saw very many interesting buildings and got to learn many new things. Read on to see what they were", "8", "Family & Growing Up", "English", "ZOE CRANE", "27 Apr, 2016", "https://admin.catalog.example/books/img/17b9413a3a4ce2f051917de05d0a4985.png", "https://admin.catalog.example/books/img/tile_17b9413a3a4ce2f051917de05d0a4985.png", "0", "UGX 2,999.90", "UGX 29,000.00", true),
                new Content(443, "SHAFIK'S DREAM", "Shafik had no motivation to excel and was a dull boy. One day something happened that inspired him to work hard. Read on to find out what happened and if Shafik remained motivated.", "8", "Family & Growing Up", "English", "JENNY.K DALTON", "29 Jun, 2016", "https://admin.catalog.example/books/img/e678932ee42d23d8c1654f71eae9abb8.png", "https://admin.catalog.example/books/img/tile_e678932ee42d23d8c1654f71eae9abb8.png", "0", "UGX 2,999.90", "UGX 29,000.00", true),
                new Content(41, "Lisa the Stubborn Girl", "Lisa is not liked by everyone at school because of her stubbornness. Her sister is the opposite.", "8", "Family & Growing Up", "English", "Rose Emily Shaw", "28 Feb, 2015", "https://admin.catalog.example/books/img/2d6744c17706bfb7278947b315750db0.png", "https://admin.catalog.example/books/img/tile_2d6744c17706bfb7278947b315750db0.png", "0", "UGX 2,999.90", "UGX 29,000.00", true),

                new Content(720, "BADANGA IN TORORO", "In the quest to break the Tororo rock to build a new palace, the king of Tororo asks Badanga of Singapore to break the rock after every strong man in the land has failed.", "7", "Fantasy & Magic", "English", "LEO B.MARTIN", "27 Mar, 2017", "https://admin.catalog.example/books/img/dcdfb10a8ebd80e6fab2d0c773fe6a7a.png", "https://admin.catalog.example/books/img/tile_dcdfb10a8ebd80e6fab2d0c773fe6a7a.png", "4", "UGX 2,999.90", "UGX 29,000.00", true),
                new Content(953, "JONAH THE RABBIT", "In the search for food, Jonah the rabbit finds some carrots on a pile of sticks and stones. Could this be a trap?", "7", "Fantasy & Magic", "English", "NATHAN COLE", "06 Mar, 2018", "https://admin.catalog.example/books/img/c35641273e15de230755d82f224fefc2.png", "https://admin.catalog.example/books/img/tile_c35641273e15de230755d82f224fefc2.png", "0", "UGX 2,999.90", "UGX 29,000.00", true),
                new Content(354, "THE LIONESS AND THE COW", "Two friends Mr. Lioness and Ms. Cow are great farmers. They have a lot of live stock. Their friendship faces a big challenge when one day, Ms. Cow comes back home to find her children missing.", "7", "Fantasy & Magic", "English", "MIA LOUISE BENNETT", "13 Feb, 2016", "https://admin.catalog.example/books/img/6965379ea6c98c3d0a4f8692417f5620.png", "https://admin.catalog.example/books/img/tile_6965379ea6c98c3d0a4f8692417f5620.png", "0", "UGX 2,999.90", "UGX 29,000.00", true),
                new Content(745, "WILD FRIENDS BECOME ENEMIES", "Lion, Leopard, Hyena and Snake make a decision to live together happily. Will it work out?", "7", "Fantasy & Magic", "English", "REED CAROLINE", "18 May, 2017", "https://admin.catalog.example/books/img/e0246951add80156d0895dfad6df98fd.png", "https://admin.catalog.example/books/img/tile_e0246951add80156d0895dfad6df98fd.png", "0", "UGX 2,999.90", "UGX 29,000.00", true),
                new Content(386, "HARE'S FAMILY", "Hare lives with his wife and children in the village of Olegogo. One day as hare goes hunting in the mountains, he discovers a magic pot. How will hare keep the pot a secret from his family?", "7", "Fantasy & Magic", "English", "FOSTER AMY", "01 Dec, 2015", "https://admin.catalog.example/books/img/26c733e4275256200810c6f80870ac7e.png", "https://admin.catalog.example/books/img/tile_26c733e4275256200810c6f80870ac7e.png", "0", "UGX 2,999.90", "UGX 29,000.00", true),
                new Content(728, "ANGELINA TURNS YELLOW", "Angelina gets a permanent mark on her feathers when she decides to do something even after her parents refuse her from doing it.", "7", "Fantasy & Magic", "English", "WARD HELEN.T.K", "07 Apr, 2017", "https://admin.catalog.example/books/img/4312bf748ef74061405b1a637755ee6c.png", "https://admin.catalog.example/books/img/tile_4312bf748ef74061405b1a637755ee6c.png", "0", "UGX 2,999.90", "UGX 29,000.00", true),
                new Content(996, "THREE BOYS AND THE MONSTER", "As three boys are in the forest hunting, they lose their way home. Can they survive in the dark forest?", "7", "Fantasy & Magic", "English", "SAMUEL K", "16 Mar, 2018", "https://admin.catalog.example/books/img/9a20638b81c90c508dd4e70ba08f6f87.png", "https://admin.catalog.example/books/img/tile_9a20638b81c90c508dd4e70ba08f6f87.png", "0", "UGX 2,999.90", "UGX 29,000.00", true),

                new Content(830, "RICHARD THE RABBIT", "A rabbit named Richard breaks his promise to his mother and goes to a carrot garden that does not belong to them. What happens to him?", "5", "Fiction", "English", "PRICE JACOB", "30 Sep, 2017", "https://admin.catalog.example/books/img/b9ec41260bf702b1823c4776cd12c90b.png", "https://admin.catalog.example/books/img/tile_b9ec41260bf702b1823c4776cd12c90b.png", "0", "UGX 2,999.90", "UGX 29,000.00", true),
                new Content(528, "A STITCH IN TIME SAVES NINE", "In the middle of a lesson, two masked men with guns kick the door open and ask for me by name. I am very scared but trying to be brave. What could they possibly want from me? Find out how I was saved from near death by reading on.", "5", "Fiction", "English", "VICTOR HALE", "22 Oct, 2016", "https://admin.catalog.example/books/img/458da18e5956508c0b88115cf827d5e2.png", "https://admin.catalog.example/books/img/tile_458da18e5956508c0b88115cf827d5e2.png", "0", "UGX 2,999.90", "UGX 29,000.00", true),
                new Content(868, "FRANCIS IS RESCUED", "A young boy decides to disobey his parents and walk alone in the nearby village. Does he return home safe?", "5", "Fiction", "English", "BAKER SIMON", "30 Jan, 2018", "https://admin.catalog.example/books/img/432e3e9946aea89b01415f3e94b73dc5.png", "https://admin.catalog.example/books/img/tile_432e3e9946aea89b01415f3e94b73dc5.png", "0", "UGX 2,999.90", "UGX 29,000.00", true),
                new Content(804, "MARY TAKES A PEAR", "On her way from the well, Mary meets an old man whom she gives water to drink. How does the old man reward Mary's kindness?", "5", "Fiction", "English", "Sophie Lambert", "21 Aug, 2017", "https://admin.catalog.example/books/img/5c69c380ae576625fbd599d8cea3c4d1.png", "https://admin.catalog.example/books/img/tile_5c69c380ae576625fbd599d8cea3c4d1.png", "0", "UGX 2,999.90", "UGX 29,000.00", true),
                new Content(336, "The Family With Powers", "Mark's family had super powers. This made Mark anxious as his were taking a little longer than normal to show up. Read on to find if Mark got his super powers.", "5", "Fiction", "English", "HAYES.D QUINN", "29 Jun, 2016", "https://admin.catalog.example/books/img/dae59e3ceb9b5fa057a2ec42e9f10515.png", "https://admin.catalog.example/books/img/tile_dae59e3ceb9b5fa057a2ec42e9f10515.png", "5", "UGX 2,999.90", "UGX 29,000.00", true),
                new Content(1042, "HYENA'S UGLY COAT", "Ever wondered who made Hyena look so ugly? Read this content to find out.", "5", "Fiction", "English", "PAXTON PAXTON", "06 Jun, 2018", "https://admin.catalog.example/books/img/9fb4ccb8ff6c1258146b337a71428471.png", "https://admin.catalog.example/books/img/tile_9fb4ccb8ff6c1258146b337a71428471.png", "0", "UGX 2,999.90", "UGX 29,000.00", true),
                new Content(948, "CAR RACE", "A big dirty car that always bullies the small cars is challenged to a race by a small car. Who wins the race?", "5", "Fiction", "English", "LUCY and ANNA PORTER", "06 Mar, 2018", "https://admin.catalog.example/books/img/510d3e192d9f1c6f518061893829f2c8.png", "https://admin.catalog.example/books/img/tile_510d3e192d9f1c6f518061893829f2c8.png", "0", "UGX 2,999.90", "UGX 29,000.00", true),

                new Content(838, "DISABILITY IS NOT INABILITY", "The negative thoughts of a young disabled boy are changed when he meets a makes a new friend at school.", "10", "Inspirational", "English", "Henry Walsh Jr.", "30 Sep, 2017", "https://admin.catalog.example/books/img/af9055d2417cc4c0bc670f8b45b8c7b7.png", "https://admin.catalog.example/books/img/tile_af9055d2417cc4c0bc670f8b45b8c7b7.png", "0", "UGX 2,999.90", "UGX 29,000.00", true),
                new Content(999, "GREAT BROTHERS AND SISTERS", "A young boy has a great talent and he doesn\u2019t even know it. But his siblings and friends can see it. Do they do anything about it?", "10", "Inspirational", "English", "BLAKE HONOR", "05 Apr, 2018", "https://admin.catalog.example/books/img/6dfedbebb49fd80460bc56a9c36291d7.png", "https://admin.catalog.example/books/img/tile_6dfedbebb49fd80460bc56a9c36291d7.png", "0", "UGX 2,999.90", "UGX 29,000.00", true),
                new Content(780, "GOLOLA THE DESTROYER", "A man named Golola becomes an enemy to the environment by destroying it continuously. What can stop him?", "10", "Inspirational", "English", "TURNER LUKE", "15 Jul, 2017", "https://admin.catalog.example/books/img/ec82686ae80730fe702304372e5f16d4.png", "https://admin.catalog.example/books/img/tile_ec82686ae80730fe702304372e5f16d4.png", "0", "UGX 2,999.90", "UGX 29,000.00", true),
                new Content(732, "MY SPELLING JOURNEY", "After being selected to represent Central Uganda in the National Spelling Bee Competitions, my life changes for the better.", "10", "Inspirational", "English", "GRAY STELLA", "21 Apr, 2017", "https://admin.catalog.example/books/img/654e0084f57ab053347fb7ca1a112d71.png", "https://admin.catalog.example/books/img/tile_654e0084f57ab053347fb7ca1a112d71.png", "0", "UGX 2,999.90", "UGX 29,000.00", true),
                new Content(429, "How Continents Developed", "The different kingdoms are having land wrangles and King Earth calls for meeting. Read on to find out the outcome.", "10", "Inspirational", "English", "WELLS ANNA MARIE", "08 Feb, 2016", "https://admin.catalog.example/books/img/0331e7bd8182c090578fbe76db4207a5.png", "https://admin.catalog.example/books/img/tile_0331e7bd8182c090578fbe76db4207a5.png", "0", "UGX 2,999.90", "UGX 29,000.00", true),
                new Content(870, "HUMILITY AND PRINCIPLES", "There is need for us to set guidelines in order to walk right, be happy and successful in life.", "10", "Inspirational", "English", "HUNT JULIA", "30 Jan, 2018", "https://admin.catalog.example/books/img/0b3f1e50153224d3363cc2151c6dd43c.png", "https://admin.catalog.example/books/img/tile_0b3f1e50153224d3363cc2151c6dd43c.png", "0", "UGX 2,999.90", "UGX 29,000.00", true),
                new Content(822, "THE LAZY FARMER", "The district local government organizes a farming competition and puts out prizes for the best farmers in Nyengere village.", "10", "Inspirational", "English", "FLYNN OSCAR", "25 Sep, 2017", "https://admin.catalog.example/books/img/95d7c4988f78b56c68d82daa7f42f9ef.png", "https://admin.catalog.example/books/img/tile_95d7c4988f78b56c68d82daa7f42f9ef.png", "0", "UGX 2,999.90", "UGX 29,000.00", true),

                new Content(2000001, "Tile Blocks", "How far can you go before you run out of space in this brand new puzzle game? Find out now in Tile Blocks!.", "2000001", "Games", "English", "Sample Games", "25 Sep, 2017", "https://admin.catalog.example/games/img/251482485.png", "https://admin.catalog.example/games/img/tile_251482485.png", "0", "UGX 0.00", "UGX 0.00", true),
                new Content(2000002, "The Operator", "How far can you go before you run out of space in this brand new puzzle game? Find out now in Tile Blocks!.", "2000001", "Games", "English", "Sample Games", "25 Sep, 2017", "https://admin.catalog.example/games/img/theoperator.png", "https://admin.catalog.example/games/img/tile_theoperator.png", "0", "UGX 0.00", "UGX 0.00", true),
                new Content(2000003, "Jump Ball", "How far can you go before you run out of space in this brand new puzzle game? Find out now in Tile Blocks!.", "2000001", "Games", "English", "Sample Games", "25 Sep, 2017", "https://admin.catalog.example/games/img/237888166.png", "https://admin.catalog.example/games/img/tile_237888166.png", "0", "UGX 0.00", "UGX 0.00", true),
                new Content(2000004, "Samurai vs Zombie", "How far can you go before you run out of space in this brand new puzzle game? Find out now in Tile Blocks!.", "2000001", "Games", "English", "Sample Games", "25 Sep, 2017", "https://admin.catalog.example/games/img/239475978.png", "https://admin.catalog.example/games/img/tile_239475978.png", "0", "UGX 0.00", "UGX 0.00", true),
                new Content(2000005, "Jump Box Hero", "How far can you go before you run out of space in this brand new puzzle game? Find out now in Tile Blocks!.", "2000001", "Games", "English", "Sample Games", "25 Sep, 2017", "https://admin.catalog.example/games/img/241375142.png", "https://admin.catalog.example/games/img/tile_241375142.png", "0", "UGX 0.00", "UGX 0.00", true),
                new Content(2000006, "Pocket Jump", "How far can you go before you run out of space in this brand new puzzle game? Find out now in Tile Blocks!.", "2000001", "Games", "English", "Sample Games", "25 Sep, 2017", "https://admin.catalog.example/games/img/242438442.png", "https://admin.catalog.example/games/img/tile_242438442.png", "0", "UGX 0.00", "UGX 0.00", true),
                new Content(2000007, "Rescuers", "How far can you go before you run out of space in this brand new puzzle game? Find out now in Tile Blocks!.", "2000001", "Games", "English", "Sample Games", "25 Sep, 2017", "https://admin.catalog.example/games/img/242482478.png", "https://admin.catalog.example/games/img/tile_242482478.png", "0", "UGX 0.00", "UGX 0.00", true),
                new Content(2000008, "Dots Pong", "How far can you go before you run out of space in this brand new puzzle game? Find out now in Tile Blocks!.", "2000001", "Games", "English", "Sample Games", "25 Sep, 2017", "https://admin.catalog.example/games/img/244333719.png", "https://admin.catalog.example/games/img/tile_244333719.png", "0", "UGX 0.00", "UGX 0.00", true),
                new Content(2000009, "Monster Jump", "How far can you go before you run out of space in this brand new puzzle game? Find out now in Tile Blocks!.", "2000001", "Games", "English", "Sample Games", "25 Sep, 2017", "https://admin.catalog.example/games/img/253311784.png", "https://admin.catalog.example/games/img/tile_253311784.png", "0", "UGX 0.00", "UGX 0.00", true),
                new Content(2000010, "Ball In Hole", "How far can you go before you run out of space in this brand new puzzle game? Find out now in Tile Blocks!.", "2000001", "Games", "English", "Sample Games", "25 Sep, 2017", "https://admin.catalog.example/games/img/ballinhole.png", "https://admin.catalog.example/games/img/tile_ballinhole.png", "0", "UGX 0.00", "UGX 0.00", true),
                new Content(2000011, "Gogi", "How far can you go before you run out of space in this brand new puzzle game? Find out now in Tile Blocks!.", "2000001", "Games", "English", "Sample Games", "25 Sep, 2017", "https://admin.catalog.example/games/img/gogi.png", "https://admin.catalog.example/games/img/tile_gogi.png", "0", "UGX 0.00", "UGX 0.00", true),
                new Content(2000012, "Chess Master", "How far can you go before you run out of space in this brand new puzzle game? Find out now in Tile Blocks!.", "2000001", "Games", "English", "Sample Games", "25 Sep, 2017", "https://admin.catalog.example/games/img/chess.png", "https://admin.catalog.example/games/img/tile_chess.png", "0", "UGX 0.00", "UGX 0.00", true),
                new Content(2000013, "Knife Ninja", "How far can you go before you run out of space in this brand new puzzle game? Find out now in Tile Blocks!.", "2000001", "Games", "English", "Sample Games", "25 Sep, 2017", "https://admin.catalog.example/games/img/knifeninja.png", "https://admin.catalog.example/games/img/tile_knifeninja.png", "0", "UGX 0.00", "UGX 0.00", true),
                new Content(2000014, "Coloring", "How far can you go before you run out of space in this brand new puzzle game? Find out now in Tile Blocks!.", "2000001", "Games", "English", "Sample Games", "25 Sep, 2017", "https://admin.catalog.example/games/img/coloring.png", "https://admin.catalog.example/games/img/tile_coloring.png", "0", "UGX 0.00", "UGX 0.00", true),
                new Content(2000015, "Fruit Match", "How far can you go before you run out of space in this brand new puzzle game? Find out now in Tile Blocks!.", "2000001", "Games", "English", "Sample Games", "25 Sep, 2017", "https://admin.catalog.example/games/img/fruitmatch.png", "https://admin.catalog.example/games/img/tile_fruitmatch.png", "0", "UGX 0.00", "UGX 0.00", true),
                new Content(2000016, "Math", "How far can you go before you run out of space in this brand new puzzle game? Find out now in Tile Blocks!.", "2000001", "Games", "English", "Sample Games", "25 Sep, 2017", "https://admin.catalog.example/games/img/math2.png", "https://admin.catalog.example/games/img/tile_math2.png", "0", "UGX 0.00", "UGX 0.00", true),
                new Content(2000017, "Puzzle for Kids", "How far can you go before you run out of space in this brand new puzzle game? Find out now in Tile Blocks!.", "2000001", "Games", "English", "Sample Games", "25 Sep, 2017", "https://admin.catalog.example/games/img/puzzleforkids.png", "https://admin.catalog.example/games/img/tile_puzzleforkids.png", "0", "UGX 0.00", "UGX 0.00", true),
                new Content(2000018, "Puzzle Kids", "How far can you go before you run out of space in this brand new puzzle game? Find out now in Tile Blocks!.", "2000001", "Games", "English", "Sample Games", "25 Sep, 2017", "https://admin.catalog.example/games/img/puzzlekids.png", "https://admin.catalog.example/games/img/tile_puzzlekids.png", "0", "UGX 0.00", "UGX 0.00", true),
                new Content(2000019, "Super Cow Jet", "How far can you go before you run out of space in this brand new puzzle game? Find out now in Tile Blocks!.", "2000001", "Games", "English", "Sample Games", "25 Sep, 2017", "https://admin.catalog.example/games/img/supercowjet.png", "https://admin.catalog.example/games/img/tile_supercowjet.png", "0", "UGX 0.00", "UGX 0.00", true),
        };

        // only the games, which start at index 45, are playable content
        for(int i = 45; i < contents.length; i++){
            // Set after construction, so it overrides whatever the constructor put in content_type
            // for these entries, while indices 0 to 44 keep their constructed value. The bound 45
            // is fixed. Appending games at the end needs no change, since the loop runs to
            // contents.length. Inserting one more book before the games shifts them to 46 to 64,
            // so this loop would mark that book, the entry now at index 45, as "play" unless 45 is
            // raised to 46.
            contents[i].content_type = "play";
        }

        // The array is inserted only after the loop has mutated the game entries, so the stored
        // rows already carry "play". Moving the insert above the loop would store the games with
        // their constructed content_type instead.
        dataBase.contentDao().insert(contents);
    }
}
