/**
 * Holds a fixed, hand-written description of a metro network as two tables, with no methods and
 * nothing computed here. The first table is an array of Line objects, each built from a name, a
 * hex int literal, a three-int array and an ordered Station array. The second table is an array of
 * Crossing objects, each pairing two station names with an int. Field initializers build both
 * tables whenever the class is constructed, and the constructor then publishes the new object
 * through a static field so other code can read the tables without being passed a reference.
 * Crossings refer to stations only by name string, so the two tables must agree exactly, character
 * for character, suffix included.
 */
public final class MetroMap {
    /**
     * Static handle to the most recently constructed MetroMap. It is null until the first
     * constructor call, and each later construction replaces it rather than merging into it.
     * Because it is public and not final, any code may also overwrite it directly. Readers going
     * through it see whichever object was stored last, including that object's own copies of lines
     * and transfers.
     */
    public static MetroMap instance;

    /**
     * Java runs the field initializers for lines and transfers after the implicit super() call and
     * before this body. Every Line, Station and Crossing object is therefore already built by the
     * time the object is published. Each construction allocates the full tables anew, so two
     * MetroMap objects never share them. Edits made to one object's arrays are not seen through
     * another object or through a later instance.
     */
    public MetroMap() {
        // The assignment is the last step of construction, so within the constructing thread,
        // instance never points at an object whose tables are still unfilled. Because lines and
        // transfers have package access, code in the same package reaches them as
        // MetroMap.instance.lines and MetroMap.instance.transfers. Doing so before any MetroMap
        // exists dereferences null and throws NullPointerException.
        instance = this;
    }

    /** Массив линий метро */
    Line[] lines = {
        // Сокольническая
        new Line("Сокольническая", 0xCC0000, new int[] {120, 90, 360}, new Station[] {
            new Station("Улица Подбельского", 120, 484, 51),
            new Station("Черкизовская", 240, 484, 61),
            new Station("Преображенская площадь", 180, 484, 71),
            new Station("Сокольники", 120, 484, 81),
            new Station("Красносельская", 120, 484, 91),
            new Station("Комсомольская[радиальная]", 120, 380, 250),
            new Station("Красные ворота", 60, 366, 264),
            new Station("Чистые пруды", 120, 347, 282),
            new Station("Лубянка", 120, 319, 311),
            new Station("Охотный ряд", 60, 283, 347),
            new Station("Библиотека им.Ленина", 120, 229, 400),
            new Station("Кропоткинская", 120, 203, 427),
            new Station("Парк культуры[радиальная]", 120, 190, 440),
            new Station("Фрунзенская", 120, 81, 596),
            new Station("Спортивная", 180, 81, 606),
            new Station("Воробьёвы горы", 180, 81, 616),
            new Station("Университет", 180, 81, 626),
            new Station("Проспект Вернадского", 180, 81, 636),
            new Station("Юго-Западная", 0, 81, 651),
        }),
        
        // Замоскворецкая
        new Line("Замоскворецкая", 0x006633, new int[] {120, 120, 360}, new Station[] {
            new Station("Речной вокзал", 120, 185, 51),
            new Station("Водный стадион", 180, 185, 61),
            new Station("Войковская", 180, 185, 71),
            new Station("Сокол", 120, 185, 81),
            new Station("Аэропорт", 180, 185, 91),
            new Station("Динамо", 180, 185, 101),
            new Station("Белорусская[радиальная]", 120, 219, 230),
            new Station("Маяковская", 120, 223, 256),
            new Station("Тверская", 120, 223, 284),
            new Station("Театральная", 180, 292, 356),
            new Station("Новокузнецкая", 120, 327, 390),
            new Station("Павелецкая[радиальная]", 180, 378, 442),
            new Station("Автозаводская", 300, 384, 482),
            new Station("Коломенская", 240, 384, 492),
            new Station("Каширская[2]", 180, 384, 504),
            new Station("Кантемировская", 120, 384, 616),
            new Station("Царицыно", 180, 384, 626),
            new Station("Орехово", 120, 384, 636),
            new Station("Домодедовская", 180, 384, 646),
            new Station("Красногвардейская", 0, 384, 662),
        }),

        // Арбатско-Покровская
        new Line("Арбатско-Покровская", 0x003399, new int[] {180, 120, 300}, new Station[] {
            new Station("Щелковская", 120, 503, 160),
            new Station("Первомайская", 180, 503, 170),
            new Station("Измайловская", 180, 503, 180),
            new Station("Партизанская", 180, 503, 190),
            new Station("Семеновская", 240, 503, 200),
            new Station("Бауманская", 180, 503, 220),
            new Station("Курская[3]", 180, 415, 308),
            new Station("Площадь Революции", 120, 301, 365),
            new Station("Арбатская[3]", 120, 223, 410),
            new Station("Смоленская[3]", 120, 167, 383),
            new Station("Киевская[3]", 240, 152, 368),
            new Station("Парк Победы[3]", 0, 99, 367),
        }),

        // Филевская
        new Line("Филевская", 0x0099CC, new int[] {180, 120, 360}, new Station[] {
            new Station("Крылатское", 180, 11, 219),
            new Station("Молодежная", 180, 11, 228),
            new Station("Кунцевская", 120, 11, 253),
            new Station("Пионерская", 120, 26, 268),
            new Station("Филевский парк", 120, 36, 278),
            new Station("Багратионовская", 180, 46, 288),
            new Station("Фили", 180, 56, 298),
            new Station("Кутузовская", 120, 66, 308),
            new Station("Студенческая", 120, 76, 318),
            new Station("Киевская[4]", 120, 152, 368),
            new Station("Смоленская[4]", 120, 186, 369),
            new Station("Арбатская[4]", 60, 201, 384),
            new Station("Александровский сад", 0, 217, 400),
        }),

        // Филевская (Москва-Сити)
        new Line("Филевская (Москва-Сити)", 0x0099CC, new int[] {180, 120, 360}, new Station[] {
            new Station("Киевская[5]", 240, 152, 368),
            new Station("Деловой Центр", 120, 122, 339),
            new Station("Международная", 0, 122, 329),
        }),

        // Кольцевая
        new Line("Кольцевая", 0x660000, new int[] {120, 60, 300}, new Station[] {
            new Station("Парк культуры[кольцевая]", 120, 190, 440),
            new Station("Октябрьская[кольцевая]", 120, 235, 470),
            new Station("Добрынинская", 180, 284, 478),
            new Station("Павелецкая[кольцевая]", 180, 378, 442),
            new Station("Таганская[кольцевая]", 180, 408, 400),
            new Station("Курская[кольцевая]", 180, 415, 308),
            new Station("Комсомольская[кольцевая]", 180, 380, 250),
            new Station("Проспект Мира[кольцевая]", 240, 347, 225),
            new Station("Новослободская", 120, 259, 215),
            new Station("Белорусская[кольцевая]", 180, 219, 230),
            new Station("Краснопресненская", 180, 181, 259),
            new Station("Киевская[кольцевая]", 180, 152, 368),
        }),

        // Калужско-Рижская
        new Line("Калужско-Рижская", 0xFF9933, new int[] {120, 90, 360}, new Station[] {
            new Station("Медведково", 180, 384, 51),
            new Station("Бабушкинская", 120, 384, 61),
            new Station("Свиблово", 120, 384, 71),
            new Station("Ботанический сад", 180, 384, 81),
            new Station("ВДНХ", 120, 384, 91),
            new Station("Алексеевская", 180, 384, 101),
            new Station("Рижская", 120, 384, 112),
            new Station("Проспект Мира[радиальная]", 120, 347, 225),
            new Station("Сухаревская", 120, 347, 256),
            new Station("Тургеневская", 120, 347, 294),
            new Station("Китай-город[6]", 180, 348, 340),
            new Station("Третьяковская[5]", 180, 316, 390),
            new Station("Октябрьская[радиальная]", 120, 235, 470),
            new Station("Шаболовская", 180, 185, 556),
            new Station("Ленинский проспект", 180, 185, 566),
            new Station("Академическая", 120, 185, 576),
            new Station("Профсоюзная", 120, 185, 586),
            new Station("Новые Черемушки", 180, 185, 596),
            new Station("Калужская", 120, 185, 606),
            new Station("Беляево", 120, 185, 616),
            new Station("Коньково", 240, 185, 626),
            new Station("Теплый Стан", 180, 185, 636),
            new Station("Ясенево", 120, 185, 646),
            new Station("Битцевский парк", 0, 185, 658),
        }),

        // Таганско-Краснопресненская
        new Line("Таганско-Краснопресненская", 0x990066, new int[] {180, 60, 300}, new Station[] {
            new Station("Планерная", 120, 170, 130),
            new Station("Сходненская", 180, 170, 140),
            new Station("Тушинская", 240, 170, 150),
            new Station("Щукинская", 180, 170, 160),
            new Station("Октябрьское поле", 180, 170, 170),
            new Station("Полежаевская", 120, 170, 180),
            new Station("Беговая", 120, 170, 190),
            new Station("Улица 1905 года", 120, 170, 200),
            new Station("Баррикадная", 180, 173, 251),
            new Station("Пушкинская", 120, 217, 294),
            new Station("Кузнецкий мост", 120, 311, 303),
            new Station("Китай-город[7]", 180, 348, 340),
            new Station("Таганская[радиальная]", 120, 408, 400),
            new Station("Пролетарская", 120, 450, 442),
            new Station("Волгоградский проспект", 240, 484, 616),
            new Station("Текстильщики", 180, 484, 626),
            new Station("Кузьминки", 180, 484, 636),
            new Station("Рязанский проспект", 120, 484, 646),
            new Station("Выхино", 0, 484, 656),
        }),

        // Калининская
        new Line("Калининская", 0xFFCC00, new int[] {180, 120, 360}, new Station[] {
            new Station("Новогиреево", 120, 503, 270),
            new Station("Перово", 180, 503, 280),
            new Station("Шоссе Энтузиастов", 120, 503, 290),
            new Station("Авиамоторная", 180, 503, 300),
            new Station("Площадь Ильича", 120, 450, 353),
            new Station("Марксистская", 120, 412, 388),
            new Station("Третьяковская[8]", 0, 316, 390),
        }),

        // Серпуховско-Тимирязевская
        new Line("Серпуховско-Тимирязевская", 0x999999, new int[] {180, 120, 360}, new Station[] {
            new Station("Алтуфьево", 180, 310, 51),
            new Station("Бибирево", 180, 310, 61),
            new Station("Отрадное", 180, 310, 71),
            new Station("Владыкино", 180, 310, 81),
            new Station("Петровско-Разумовская", 180, 284, 121),
            new Station("Тимирязевская", 120, 259, 160),
            new Station("Дмитровская", 180, 259, 170),
            new Station("Савеловская", 120, 259, 180),
            new Station("Менделеевская", 120, 259, 203),
            new Station("Цветной бульвар", 120, 279, 234),
            new Station("Чеховская", 180, 229, 294),
            new Station("Боровицкая", 120, 235, 410),
            new Station("Полянка", 120, 284, 460),
            new Station("Серпуховская", 180, 284, 490),
            new Station("Тульская", 240, 284, 539),
            new Station("Нагатинская", 120, 284, 549),
            new Station("Нагорная", 120, 284, 559),
            new Station("Нахимовский проспект", 120, 284, 569),
            new Station("Севастопольская", 120, 284, 585),
            new Station("Чертановская", 180, 284, 616),
            new Station("Южная", 120, 284, 626),
            new Station("Пражская", 180, 284, 636),
            new Station("Улица Академика Янгеля", 120, 284, 646),
            new Station("Аннино", 120, 284, 656),
            new Station("Бульвар Дмитрия Донского", 0, 284, 688),
        }),

        // Люблинская
        new Line("Люблинская", 0x99CC33, new int[] {180, 180, 360}, new Station[] {
            new Station("Трубная", 300, 291, 234),
            new Station("Чкаловская", 180, 417, 320),
            new Station("Римская", 180, 450, 365),
            new Station("Крестьянская застава", 120, 450, 430),
            new Station("Дубровка", 120, 401, 566),
            new Station("Кожуховская", 240, 401, 576),
            new Station("Печатники", 120, 401, 586),
            new Station("Волжская", 180, 401, 596),
            new Station("Люблино", 180, 401, 606),
            new Station("Братиславская", 120, 401, 616),
            new Station("Марьино", 0, 401, 626),
        }),

        // Каховская
        new Line("Каховская", 0x33CCCC, new int[] {300, 180, 600}, new Station[] {
            new Station("Каширская[11]", 180, 384, 504),
            new Station("Варшавская", 180, 359, 528),
            new Station("Каховская", 0, 296, 585),
        }),

        // Бутовская
        new Line("Бутовская", 0x99CCFF, new int[] {300, 180, 600}, new Station[] {
            new Station("Улица Старокачаловская", 240, 284, 700),
            new Station("Улица Скобелевская", 120, 284, 716),
            new Station("Бульвар адм. Ушакова", 120, 284, 726),
            new Station("Улица Горчакова", 120, 284, 736),
            new Station("Бунинская аллея", 0, 284, 746),
        }),
    };

    /**
     * Each Crossing names two station entries by their exact string, including any bracketed
     * suffix. Stations that appear on several lines carry distinct suffixes, as with Киевская[3],
     * Киевская[4], Киевская[5] and Киевская[кольцевая], so a name points at one line's entry. A
     * hub can be listed as several pairs. For Киевская the pairs are 4–кольцевая, 3–4, 4–5 and
     * кольцевая–3, so in this table [5] is paired only with [4], and that pair carries 0. Linked
     * entries often repeat the last two Station arguments: Курская[3] and Курская[кольцевая] both
     * use 415, 308. This does not always hold, since Краснопресненская uses 181, 259 and
     * Баррикадная uses 173, 251. A station renamed in the lines table needs the same change here.
     */
    Crossing[] transfers = {
        // Киевская
        new Crossing("Киевская[4]", "Киевская[кольцевая]", 240),
        new Crossing("Киевская[3]", "Киевская[4]", 180),
        new Crossing("Киевская[4]", "Киевская[5]", 0),
        new Crossing("Киевская[кольцевая]", "Киевская[3]", 120),

        // Краснопресненская
        new Crossing("Краснопресненская", "Баррикадная", 120),

        // Белорусская
        new Crossing("Белорусская[кольцевая]", "Белорусская[радиальная]", 120),

        // Новослободская
        new Crossing("Новослободская", "Менделеевская", 120),

        // Проспект Мира
        new Crossing("Проспект Мира[кольцевая]", "Проспект Мира[радиальная]", 180),

        // Комсомольская
        new Crossing("Комсомольская[кольцевая]", "Комсомольская[радиальная]", 300),

        // Курская
        new Crossing("Курская[3]", "Курская[кольцевая]", 180),

        // Чкаловская
        new Crossing("Чкаловская", "Курская[кольцевая]", 240),
        new Crossing("Чкаловская", "Курская[3]", 120),

        // Пушкинская
        new Crossing("Пушкинская", "Чеховская", 180),
        new Crossing("Чеховская", "Тверская", 180),
        new Crossing("Тверская", "Пушкинская", 120),
        new Crossing("Кузнецкий мост", "Лубянка", 180),
        new Crossing("Чистые пруды", "Тургеневская", 180),
        new Crossing("Театральная", "Охотный ряд", 240),
        new Crossing("Театральная", "Площадь Революции", 180),
        new Crossing("Охотный ряд", "Площадь Революции", 360),

        // Китай-город
        new Crossing("Китай-город[6]", "Китай-город[7]", 60),
        new Crossing("Новокузнецкая", "Третьяковская[5]", 120),
        new Crossing("Новокузнецкая", "Третьяковская[8]", 120),
        new Crossing("Третьяковская[5]", "Третьяковская[8]", 60),
        
        // Алекс сад
        new Crossing("Александровский сад", "Арбатская[3]", 180),

        // Библиотека имени Ленина
        new Crossing("Библиотека им.Ленина", "Боровицкая", 300),
        new Crossing("Боровицкая", "Арбатская[3]", 120),
        new Crossing("Арбатская[3]", "Библиотека им.Ленина", 240),
        new Crossing("Библиотека им.Ленина", "Александровский сад", 120),

        // Парк культуры
        new Crossing("Парк культуры[кольцевая]", "Парк культуры[радиальная]", 240),
        
        // Октябрьская
        new Crossing("Октябрьская[кольцевая]", "Октябрьская[радиальная]", 120),

        // Серпуховская
        new Crossing("Серпуховская", "Добрынинская", 120),

        // Павелецкая
        new Crossing("Павелецкая[кольцевая]", "Павелецкая[радиальная]", 180),

        // Таганская
        new Crossing("Таганская[кольцевая]", "Таганская[радиальная]", 120),
        new Crossing("Таганская[радиальная]", "Марксистская", 180),
        new Crossing("Таганская[кольцевая]", "Марксистская", 120),

        // Трубная
        new Crossing("Трубная", "Цветной бульвар", 240),

        // Римская
        new Crossing("Римская", "Площадь Ильича", 120),
        
        // Пролетарская
        new Crossing("Пролетарская", "Крестьянская застава", 180),

        // Севастопольская
        new Crossing("Севастопольская", "Каховская", 60),

        // Кашир 2
        new Crossing("Каширская[2]", "Каширская[11]", 60),

        new Crossing("Бульвар Дмитрия Донского", "Улица Старокачаловская", 60),

    };
}
