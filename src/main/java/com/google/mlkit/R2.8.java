package com.google.mlkit;

import androidx.annotation.DimenRes;

/**
 * Generated resource index class. It declares dimension resource identifiers,
 * with each value fixed to its resource number.
 */
public final class R2 {
    /**
     * Holds only static final int fields, so it never needs an instance and is read purely through
     * its class name. Every field is a compile-time constant. The Java compiler copies each value
     * into the classes that read it, so a changed number reaches those callers only after they are
     * recompiled.
     */
    public static final class dimen {
        /**
         * Fields are listed in plain string order of their names, not numeric order, and each
         * value is one more than the field before it. For example, y2138=4739 and y2139=4740.
         * Adding, removing or reordering a line by hand shifts that pairing for every field after
         * it unless all the later values are renumbered to match.
         */
        public static final @DimenRes int y2138=4739;
        public static final @DimenRes int y2139=4740;
        /**
         * String order puts "y214" after "y2139" and before "y2140", so this field takes 4741
         * between 4740 and 4742. The numbers follow the text of the names, and the digit suffix
         * alone does not predict a value.
         */
        public static final @DimenRes int y214=4741;
        public static final @DimenRes int y2140=4742;
        public static final @DimenRes int y2141=4743;
        public static final @DimenRes int y2142=4744;
        public static final @DimenRes int y2143=4745;
        public static final @DimenRes int y2144=4746;
        public static final @DimenRes int y2145=4747;
        public static final @DimenRes int y2146=4748;
        public static final @DimenRes int y2147=4749;
        public static final @DimenRes int y2148=4750;
        public static final @DimenRes int y2149=4751;
        /**
         * The same rule holds one step later: "y215" sorts after "y2149", so 4751 is followed by
         * 4752 here and then 4753 for y2150.
         */
        public static final @DimenRes int y215=4752;
        public static final @DimenRes int y2150=4753;
        public static final @DimenRes int y2151=4754;
        public static final @DimenRes int y2152=4755;
        public static final @DimenRes int y2153=4756;
        public static final @DimenRes int y2154=4757;
        public static final @DimenRes int y2155=4758;
        public static final @DimenRes int y2156=4759;
        public static final @DimenRes int y2157=4760;
        public static final @DimenRes int y2158=4761;
        public static final @DimenRes int y2159=4762;
        /**
         * After y2159=4762, the shorter "y216" comes next at 4763, ahead of y2160=4764. The next
         * ten four-digit names each follow their three-digit prefix in the same way.
         */
        public static final @DimenRes int y216=4763;
        public static final @DimenRes int y2160=4764;
        public static final @DimenRes int y2161=4765;
        public static final @DimenRes int y2162=4766;
        public static final @DimenRes int y2163=4767;
        public static final @DimenRes int y2164=4768;
        public static final @DimenRes int y2165=4769;
        public static final @DimenRes int y2166=4770;
        public static final @DimenRes int y2167=4771;
        public static final @DimenRes int y2168=4772;
        public static final @DimenRes int y2169=4773;
        public static final @DimenRes int y217=4774;
        public static final @DimenRes int y2170=4775;
        public static final @DimenRes int y2171=4776;
        public static final @DimenRes int y2172=4777;
        public static final @DimenRes int y2173=4778;
        public static final @DimenRes int y2174=4779;
        public static final @DimenRes int y2175=4780;
        public static final @DimenRes int y2176=4781;
        public static final @DimenRes int y2177=4782;
        public static final @DimenRes int y2178=4783;
        public static final @DimenRes int y2179=4784;
        public static final @DimenRes int y218=4785;
        public static final @DimenRes int y2180=4786;
        public static final @DimenRes int y2181=4787;
        public static final @DimenRes int y2182=4788;
        public static final @DimenRes int y2183=4789;
        public static final @DimenRes int y2184=4790;
        public static final @DimenRes int y2185=4791;
        public static final @DimenRes int y2186=4792;
        public static final @DimenRes int y2187=4793;
        public static final @DimenRes int y2188=4794;
        public static final @DimenRes int y2189=4795;
        public static final @DimenRes int y219=4796;
        public static final @DimenRes int y2190=4797;
        public static final @DimenRes int y2191=4798;
        public static final @DimenRes int y2192=4799;
        public static final @DimenRes int y2193=4800;
        public static final @DimenRes int y2194=4801;
        public static final @DimenRes int y2195=4802;
        public static final @DimenRes int y2196=4803;
        public static final @DimenRes int y2197=4804;
        public static final @DimenRes int y2198=4805;
        public static final @DimenRes int y2199=4806;
        /**
         * "y22" sorts after "y2199" and before "y220", so it gets 4807. This puts it in the middle
         * of the y2xxx block, not next to y21 or y23, and a search by numeric suffix will not find
         * it in the expected place.
         */
        public static final @DimenRes int y22=4807;
        public static final @DimenRes int y220=4808;
        /**
         * y2200 through y2208 run 4809 to 4817, and then y221=4818 follows. No y2209 appears, so
         * the count moves straight on to the next three-digit name with no gap in the values.
         */
        public static final @DimenRes int y2200=4809;
        public static final @DimenRes int y2201=4810;
        public static final @DimenRes int y2202=4811;
        public static final @DimenRes int y2203=4812;
        public static final @DimenRes int y2204=4813;
        public static final @DimenRes int y2205=4814;
        public static final @DimenRes int y2206=4815;
        public static final @DimenRes int y2207=4816;
        public static final @DimenRes int y2208=4817;
        public static final @DimenRes int y221=4818;
        public static final @DimenRes int y222=4819;
        public static final @DimenRes int y223=4820;
        public static final @DimenRes int y224=4821;
        public static final @DimenRes int y225=4822;
        public static final @DimenRes int y226=4823;
        public static final @DimenRes int y227=4824;
        public static final @DimenRes int y228=4825;
        public static final @DimenRes int y229=4826;
        /**
         * "y23" follows y229=4826 and precedes y230=4828, giving 4827. From here every two-digit
         * name sits just before its own ten three-digit names, so each two-digit value is eleven
         * above the one before it. For example, y24=4838 is 4827 plus 11.
         */
        public static final @DimenRes int y23=4827;
        public static final @DimenRes int y230=4828;
        public static final @DimenRes int y231=4829;
        public static final @DimenRes int y232=4830;
        public static final @DimenRes int y233=4831;
        public static final @DimenRes int y234=4832;
        public static final @DimenRes int y235=4833;
        public static final @DimenRes int y236=4834;
        public static final @DimenRes int y237=4835;
        public static final @DimenRes int y238=4836;
        public static final @DimenRes int y239=4837;
        public static final @DimenRes int y24=4838;
        public static final @DimenRes int y240=4839;
        public static final @DimenRes int y241=4840;
        public static final @DimenRes int y242=4841;
        public static final @DimenRes int y243=4842;
        public static final @DimenRes int y244=4843;
        public static final @DimenRes int y245=4844;
        public static final @DimenRes int y246=4845;
        public static final @DimenRes int y247=4846;
        public static final @DimenRes int y248=4847;
        public static final @DimenRes int y249=4848;
        public static final @DimenRes int y25=4849;
        public static final @DimenRes int y250=4850;
        public static final @DimenRes int y251=4851;
        public static final @DimenRes int y252=4852;
        public static final @DimenRes int y253=4853;
        public static final @DimenRes int y254=4854;
        public static final @DimenRes int y255=4855;
        public static final @DimenRes int y256=4856;
        public static final @DimenRes int y257=4857;
        public static final @DimenRes int y258=4858;
        public static final @DimenRes int y259=4859;
        public static final @DimenRes int y26=4860;
        public static final @DimenRes int y260=4861;
        public static final @DimenRes int y261=4862;
        public static final @DimenRes int y262=4863;
        public static final @DimenRes int y263=4864;
        public static final @DimenRes int y264=4865;
        public static final @DimenRes int y265=4866;
        public static final @DimenRes int y266=4867;
        public static final @DimenRes int y267=4868;
        public static final @DimenRes int y268=4869;
        public static final @DimenRes int y269=4870;
        public static final @DimenRes int y27=4871;
        public static final @DimenRes int y270=4872;
        public static final @DimenRes int y271=4873;
        public static final @DimenRes int y272=4874;
        public static final @DimenRes int y273=4875;
        public static final @DimenRes int y274=4876;
        public static final @DimenRes int y275=4877;
        public static final @DimenRes int y276=4878;
        public static final @DimenRes int y277=4879;
        public static final @DimenRes int y278=4880;
        public static final @DimenRes int y279=4881;
        public static final @DimenRes int y28=4882;
        public static final @DimenRes int y280=4883;
        public static final @DimenRes int y281=4884;
        public static final @DimenRes int y282=4885;
        public static final @DimenRes int y283=4886;
        public static final @DimenRes int y284=4887;
        public static final @DimenRes int y285=4888;
        public static final @DimenRes int y286=4889;
        public static final @DimenRes int y287=4890;
        public static final @DimenRes int y288=4891;
        public static final @DimenRes int y289=4892;
        public static final @DimenRes int y29=4893;
        public static final @DimenRes int y290=4894;
        public static final @DimenRes int y291=4895;
        public static final @DimenRes int y292=4896;
        public static final @DimenRes int y293=4897;
        public static final @DimenRes int y294=4898;
        public static final @DimenRes int y295=4899;
        public static final @DimenRes int y296=4900;
        public static final @DimenRes int y297=4901;
        public static final @DimenRes int y298=4902;
        public static final @DimenRes int y299=4903;
        /**
         * "y3" sorts after y299=4903 and before y30, so it gets 4904. Between y3 and y4 lie y3,
         * y30 to y39 and y300 to y399, which is 1 + 10 + 100 = 111 names. That count matches y4
         * minus y3, 5015 - 4904 = 111.
         */
        public static final @DimenRes int y3=4904;
        public static final @DimenRes int y30=4905;
        public static final @DimenRes int y300=4906;
        public static final @DimenRes int y301=4907;
        public static final @DimenRes int y302=4908;
        public static final @DimenRes int y303=4909;
        public static final @DimenRes int y304=4910;
        public static final @DimenRes int y305=4911;
        public static final @DimenRes int y306=4912;
        public static final @DimenRes int y307=4913;
        public static final @DimenRes int y308=4914;
        public static final @DimenRes int y309=4915;
        public static final @DimenRes int y31=4916;
        public static final @DimenRes int y310=4917;
        public static final @DimenRes int y311=4918;
        public static final @DimenRes int y312=4919;
        public static final @DimenRes int y313=4920;
        public static final @DimenRes int y314=4921;
        public static final @DimenRes int y315=4922;
        public static final @DimenRes int y316=4923;
        public static final @DimenRes int y317=4924;
        public static final @DimenRes int y318=4925;
        public static final @DimenRes int y319=4926;
        public static final @DimenRes int y32=4927;
        public static final @DimenRes int y320=4928;
        public static final @DimenRes int y321=4929;
        public static final @DimenRes int y322=4930;
        public static final @DimenRes int y323=4931;
        public static final @DimenRes int y324=4932;
        public static final @DimenRes int y325=4933;
        public static final @DimenRes int y326=4934;
        public static final @DimenRes int y327=4935;
        public static final @DimenRes int y328=4936;
        public static final @DimenRes int y329=4937;
        public static final @DimenRes int y33=4938;
        public static final @DimenRes int y330=4939;
        public static final @DimenRes int y331=4940;
        public static final @DimenRes int y332=4941;
        public static final @DimenRes int y333=4942;
        public static final @DimenRes int y334=4943;
        public static final @DimenRes int y335=4944;
        public static final @DimenRes int y336=4945;
        public static final @DimenRes int y337=4946;
        public static final @DimenRes int y338=4947;
        public static final @DimenRes int y339=4948;
        public static final @DimenRes int y34=4949;
        public static final @DimenRes int y340=4950;
        public static final @DimenRes int y341=4951;
        public static final @DimenRes int y342=4952;
        public static final @DimenRes int y343=4953;
        public static final @DimenRes int y344=4954;
        public static final @DimenRes int y345=4955;
        public static final @DimenRes int y346=4956;
        public static final @DimenRes int y347=4957;
        public static final @DimenRes int y348=4958;
        public static final @DimenRes int y349=4959;
        public static final @DimenRes int y35=4960;
        public static final @DimenRes int y350=4961;
        public static final @DimenRes int y351=4962;
        public static final @DimenRes int y352=4963;
        public static final @DimenRes int y353=4964;
        public static final @DimenRes int y354=4965;
        public static final @DimenRes int y355=4966;
        public static final @DimenRes int y356=4967;
        public static final @DimenRes int y357=4968;
        public static final @DimenRes int y358=4969;
        public static final @DimenRes int y359=4970;
        public static final @DimenRes int y36=4971;
        public static final @DimenRes int y360=4972;
        public static final @DimenRes int y361=4973;
        public static final @DimenRes int y362=4974;
        public static final @DimenRes int y363=4975;
        public static final @DimenRes int y364=4976;
        public static final @DimenRes int y365=4977;
        public static final @DimenRes int y366=4978;
        public static final @DimenRes int y367=4979;
        public static final @DimenRes int y368=4980;
        public static final @DimenRes int y369=4981;
        public static final @DimenRes int y37=4982;
        public static final @DimenRes int y370=4983;
        public static final @DimenRes int y371=4984;
        public static final @DimenRes int y372=4985;
        public static final @DimenRes int y373=4986;
        public static final @DimenRes int y374=4987;
        public static final @DimenRes int y375=4988;
        public static final @DimenRes int y376=4989;
        public static final @DimenRes int y377=4990;
        public static final @DimenRes int y378=4991;
        public static final @DimenRes int y379=4992;
        public static final @DimenRes int y38=4993;
        public static final @DimenRes int y380=4994;
        public static final @DimenRes int y381=4995;
        public static final @DimenRes int y382=4996;
        public static final @DimenRes int y383=4997;
        public static final @DimenRes int y384=4998;
        public static final @DimenRes int y385=4999;
        public static final @DimenRes int y386=5000;
        public static final @DimenRes int y387=5001;
        public static final @DimenRes int y388=5002;
        public static final @DimenRes int y389=5003;
        public static final @DimenRes int y39=5004;
        public static final @DimenRes int y390=5005;
        public static final @DimenRes int y391=5006;
        public static final @DimenRes int y392=5007;
        public static final @DimenRes int y393=5008;
        public static final @DimenRes int y394=5009;
        public static final @DimenRes int y395=5010;
        public static final @DimenRes int y396=5011;
        public static final @DimenRes int y397=5012;
        public static final @DimenRes int y398=5013;
        public static final @DimenRes int y399=5014;
        /**
         * "y4" takes 5015 for the same reason as y3. The block from y4 through y499 again holds
         * 111 names, so y5 lands at 5015 + 111 = 5126.
         */
        public static final @DimenRes int y4=5015;
        public static final @DimenRes int y40=5016;
        public static final @DimenRes int y400=5017;
        public static final @DimenRes int y401=5018;
        public static final @DimenRes int y402=5019;
        public static final @DimenRes int y403=5020;
        public static final @DimenRes int y404=5021;
        public static final @DimenRes int y405=5022;
        public static final @DimenRes int y406=5023;
        public static final @DimenRes int y407=5024;
        public static final @DimenRes int y408=5025;
        public static final @DimenRes int y409=5026;
        public static final @DimenRes int y41=5027;
        public static final @DimenRes int y410=5028;
        public static final @DimenRes int y411=5029;
        public static final @DimenRes int y412=5030;
        public static final @DimenRes int y413=5031;
        public static final @DimenRes int y414=5032;
        public static final @DimenRes int y415=5033;
        public static final @DimenRes int y416=5034;
        public static final @DimenRes int y417=5035;
        public static final @DimenRes int y418=5036;
        public static final @DimenRes int y419=5037;
        public static final @DimenRes int y42=5038;
        public static final @DimenRes int y420=5039;
        public static final @DimenRes int y421=5040;
        public static final @DimenRes int y422=5041;
        public static final @DimenRes int y423=5042;
        public static final @DimenRes int y424=5043;
        public static final @DimenRes int y425=5044;
        public static final @DimenRes int y426=5045;
        public static final @DimenRes int y427=5046;
        public static final @DimenRes int y428=5047;
        public static final @DimenRes int y429=5048;
        public static final @DimenRes int y43=5049;
        public static final @DimenRes int y430=5050;
        public static final @DimenRes int y431=5051;
        public static final @DimenRes int y432=5052;
        public static final @DimenRes int y433=5053;
        public static final @DimenRes int y434=5054;
        public static final @DimenRes int y435=5055;
        public static final @DimenRes int y436=5056;
        public static final @DimenRes int y437=5057;
        public static final @DimenRes int y438=5058;
        public static final @DimenRes int y439=5059;
        public static final @DimenRes int y44=5060;
        public static final @DimenRes int y440=5061;
        public static final @DimenRes int y441=5062;
        public static final @DimenRes int y442=5063;
        public static final @DimenRes int y443=5064;
        public static final @DimenRes int y444=5065;
        public static final @DimenRes int y445=5066;
        public static final @DimenRes int y446=5067;
        public static final @DimenRes int y447=5068;
        public static final @DimenRes int y448=5069;
        public static final @DimenRes int y449=5070;
        public static final @DimenRes int y45=5071;
        public static final @DimenRes int y450=5072;
        public static final @DimenRes int y451=5073;
        public static final @DimenRes int y452=5074;
        public static final @DimenRes int y453=5075;
        public static final @DimenRes int y454=5076;
        public static final @DimenRes int y455=5077;
        public static final @DimenRes int y456=5078;
        public static final @DimenRes int y457=5079;
        public static final @DimenRes int y458=5080;
        public static final @DimenRes int y459=5081;
        public static final @DimenRes int y46=5082;
        public static final @DimenRes int y460=5083;
        public static final @DimenRes int y461=5084;
        public static final @DimenRes int y462=5085;
        public static final @DimenRes int y463=5086;
        public static final @DimenRes int y464=5087;
        public static final @DimenRes int y465=5088;
        public static final @DimenRes int y466=5089;
        public static final @DimenRes int y467=5090;
        public static final @DimenRes int y468=5091;
        public static final @DimenRes int y469=5092;
        public static final @DimenRes int y47=5093;
        public static final @DimenRes int y470=5094;
        public static final @DimenRes int y471=5095;
        public static final @DimenRes int y472=5096;
        public static final @DimenRes int y473=5097;
        public static final @DimenRes int y474=5098;
        public static final @DimenRes int y475=5099;
        public static final @DimenRes int y476=5100;
        public static final @DimenRes int y477=5101;
        public static final @DimenRes int y478=5102;
        public static final @DimenRes int y479=5103;
        public static final @DimenRes int y48=5104;
        public static final @DimenRes int y480=5105;
        public static final @DimenRes int y481=5106;
        public static final @DimenRes int y482=5107;
        public static final @DimenRes int y483=5108;
        public static final @DimenRes int y484=5109;
        public static final @DimenRes int y485=5110;
        public static final @DimenRes int y486=5111;
        public static final @DimenRes int y487=5112;
        public static final @DimenRes int y488=5113;
        public static final @DimenRes int y489=5114;
        public static final @DimenRes int y49=5115;
        public static final @DimenRes int y490=5116;
        public static final @DimenRes int y491=5117;
        public static final @DimenRes int y492=5118;
        public static final @DimenRes int y493=5119;
        public static final @DimenRes int y494=5120;
        public static final @DimenRes int y495=5121;
        public static final @DimenRes int y496=5122;
        public static final @DimenRes int y497=5123;
        public static final @DimenRes int y498=5124;
        public static final @DimenRes int y499=5125;
        /**
         * "y5" at 5126 checks the sums above. Any hand edit that breaks the one-step sequence in
         * the y4 block would make this value disagree with the count of names before it.
         */
        public static final @DimenRes int y5=5126;
        /**
         * y50=5127 and y500=5128 follow directly, in the same string order as after y3 and y4.
         * Each two-digit name appears before the ten three-digit names that extend it.
         */
        public static final @DimenRes int y50=5127;
        public static final @DimenRes int y500=5128;
        public static final @DimenRes int y501=5129;
        public static final @DimenRes int y502=5130;
        public static final @DimenRes int y503=5131;
        public static final @DimenRes int y504=5132;
        public static final @DimenRes int y505=5133;
        public static final @DimenRes int y506=5134;
        public static final @DimenRes int y507=5135;
        public static final @DimenRes int y508=5136;
        public static final @DimenRes int y509=5137;
        public static final @DimenRes int y51=5138;
        public static final @DimenRes int y510=5139;
        public static final @DimenRes int y511=5140;
        public static final @DimenRes int y512=5141;
        public static final @DimenRes int y513=5142;
        public static final @DimenRes int y514=5143;
        public static final @DimenRes int y515=5144;
        public static final @DimenRes int y516=5145;
        public static final @DimenRes int y517=5146;
        public static final @DimenRes int y518=5147;
        public static final @DimenRes int y519=5148;
        public static final @DimenRes int y52=5149;
        public static final @DimenRes int y520=5150;
        public static final @DimenRes int y521=5151;
        public static final @DimenRes int y522=5152;
        public static final @DimenRes int y523=5153;
        public static final @DimenRes int y524=5154;
        public static final @DimenRes int y525=5155;
        public static final @DimenRes int y526=5156;
        public static final @DimenRes int y527=5157;
        public static final @DimenRes int y528=5158;
        public static final @DimenRes int y529=5159;
        public static final @DimenRes int y53=5160;
        public static final @DimenRes int y530=5161;
        /**
         * This is the highest value in the class, at 5162. Taken together, the values run without
         * repeats from 4739 here up to this field, so no two names share an identifier. Keeping
         * each value unique matters because two fields with the same number would resolve to one
         * and the same dimension resource.
         */
        public static final @DimenRes int y531=5162;
    }
}
